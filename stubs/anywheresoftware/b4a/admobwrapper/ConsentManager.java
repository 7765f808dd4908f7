// Plain stand-in for the ad-consent service: an update answers <event>_infoupdated(False) on the looper, the state stays as it is ("UNKNOWN" unless set), and a shown form is only recorded.
package anywheresoftware.b4a.admobwrapper;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;

public class ConsentManager {
	public String state = "UNKNOWN";
	public int formsShown;
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
	}

	public void RequestInfoUpdate(java.util.List<Object> testDeviceIds) {
		new Handler(Looper.getMainLooper()).post(() -> ba.raiseEvent(this, eventName + "_infoupdated", false));
	}

	public String getConsentState() {
		return state;
	}

	public void ShowConsentForm() {
		formsShown++;
	}
}
