// Stand-in for the XUI Views utilities module, which the app only declares.
package mkm.wordstack.wordsearch;

public class xuiviewsutils {
}
