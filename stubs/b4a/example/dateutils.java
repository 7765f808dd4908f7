// Stand-in for the DateUtils module, which the app only declares.
package b4a.example;

public class dateutils {
}
