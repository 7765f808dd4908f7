// Plain stand-in for the mobile ads service: no ads are loaded or shown.
package anywheresoftware.b4a.admobwrapper;

public class AdViewWrapper {
	public static class MobileAdsWrapper {
		public void Initialize(anywheresoftware.b4a.BA ba) {
		}
	}
}
