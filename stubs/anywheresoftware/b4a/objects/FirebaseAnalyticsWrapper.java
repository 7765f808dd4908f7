// Plain stand-in for the analytics service: Play services are reported as not available, so nothing is sent.
package anywheresoftware.b4a.objects;

public class FirebaseAnalyticsWrapper {
	public boolean getIsGooglePlayServicesAvailable() {
		return false;
	}

	public void Initialize() {
	}
}
