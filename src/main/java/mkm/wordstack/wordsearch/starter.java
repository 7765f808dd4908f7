/*
 * Runs as an Android service that creates the process-wide B4A runtime and holds game state shared
 * across the app: the levels and savings key-value stores, level, star, hint and use counters,
 * notification and rating flags, and analytics and consent objects. onCreate builds processBA
 * once, loads the handler subs and raises service_create, which starts a resumable routine that
 * initializes analytics, copies the bundled levels file to internal storage if it is missing,
 * opens both stores, loads settings, starts ads and waits for a consent update before queuing a
 * call to main. Start requests go from onStartCommand to handleStart, which raises service_start.
 * The stores allocated by _process_globals must exist before that routine opens them.
 */
package mkm.wordstack.wordsearch;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class starter extends Service{

    public starter() {
    }

    /**
     * Set in onCreate; _service_start reads its _service field, so that sub works only once an
     * instance has been created.
     */
    static starter mostCurrent;
    /**
     * Static, so a recreated service finds it non-null and skips the one-time runtime setup below.
     */
    public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return starter.class;
    }

    /**
     * Forwards a broadcast to the service, nesting the received intent under an extra so the start
     * handling can get it back.
     */
    public static class starter_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            // A null intent still starts the service, only without the nested extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }

    }

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "mkm.wordstack.wordsearch", "mkm.wordstack.wordsearch.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
try {
			// Calls main's initializeProcessGlobals by reflection; any failure is rethrown
			// unchecked, so creation stops instead of going on with globals that were never set.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
        // Fills processBA.htSubs, which handleStart queries for a service_start sub.
        processBA.loadHtSubs(this.getClass())        ;

        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "mkm.wordstack.wordsearch.starter",
                processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // Runs the start runnables that onStartCommand queued with addWaitForLayout while creation
        // was not yet done.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy callback forwards with flags and startId both 0.
		onStartCommand(intent, 0, 0);
    }
    
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the helper returns false, start handling is deferred: the queued runnable raises
        // service_create, runs handleStart and then removes itself from the wait queue.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
		        processBA.setActivityPaused(false);
                BA.LogInfo("** Service (starter) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
            }
        });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after killing it unless new
		// start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        // The sub's parameter count picks the call form: with one or more parameters the intent is
        // wrapped by handleStartIntent first, and with none it is raised bare.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; no state is released and the static fields keep their values.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

public static keyvaluestore _savingsstore = null;
public static keyvaluestore _levelsstore = null;
public static anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _analytics = null;
public static long _last_run = 0L;
public static boolean _shownotification = false;
public static int _currentlevel = 0;
public static int _starcount = 0;
public static int _hintscount = 0;
public static String _consentdeviceid = "";
public static boolean _rated = false;
public static boolean _pausedlevel = false;
public static int _usedcount = 0;
public static anywheresoftware.b4a.admobwrapper.ConsentManager _consentmanager = null;
public Common __c = null;
public dateutils _dateutils = null;
public mkm.wordstack.wordsearch.main _main = null;
public mkm.wordstack.wordsearch.reminder _reminder = null;
public mkm.wordstack.wordsearch.utils _utils = null;
public mkm.wordstack.wordsearch.xuiviewsutils _xuiviewsutils = null;
/**
 * Returns True for every error and stack trace, without looking at either.
 */
public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
 //BA.debugLine="Sub Application_Error (Error As Exception, StackTr";
 //BA.debugLine="Return True";
return anywheresoftware.b4a.keywords.Common.True;
}
public static void  _consent_infoupdated(boolean _success) throws Exception{
 //BA.debugLine="Sub Consent_InfoUpdated (Success As Boolean)";
 //BA.debugLine="End Sub";
}
/**
 * Reads each saved key and falls back to a default when it is absent, so a fresh install gets
 * level 0, 50 stars, 2 hints, notifications on, no paused level and rated false. Only the presence
 * of rated counts, not its value. usedcount is bumped and written back: a stored 4 gives
 * _usedcount 5 and stores 5. Requires savingsStore to be opened first.
 */
public static String  _loadsettings() throws Exception{
 //BA.debugLine="Sub LoadSettings";
 //BA.debugLine="If savingsStore.ContainsKey(\"pausedlevel\") Then";
if (_savingsstore._containskey("pausedlevel")) { 
 //BA.debugLine="pausedLevel = savingsStore.Get(\"pausedlevel\")";
_pausedlevel = BA.ObjectToBoolean(_savingsstore._get("pausedlevel"));
 }else {
 //BA.debugLine="pausedLevel = False";
_pausedlevel = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="If savingsStore.ContainsKey(\"currentlevel\") Then";
if (_savingsstore._containskey("currentlevel")) { 
 //BA.debugLine="currentLevel = savingsStore.Get(\"currentlevel\")";
_currentlevel = (int) (BA.ObjectToNumber(_savingsstore._get("currentlevel")));
 }else {
 //BA.debugLine="currentLevel = 0";
_currentlevel = (int) (0);
 };
 //BA.debugLine="If savingsStore.ContainsKey(\"starcount\") Then";
if (_savingsstore._containskey("starcount")) { 
 //BA.debugLine="starCount = savingsStore.Get(\"starcount\")";
_starcount = (int) (BA.ObjectToNumber(_savingsstore._get("starcount")));
 }else {
 //BA.debugLine="starCount = 50";
_starcount = (int) (50);
 };
 //BA.debugLine="If savingsStore.ContainsKey(\"hintscount\") Then";
if (_savingsstore._containskey("hintscount")) { 
 //BA.debugLine="hintsCount = savingsStore.Get(\"hintscount\")";
_hintscount = (int) (BA.ObjectToNumber(_savingsstore._get("hintscount")));
 }else {
 //BA.debugLine="hintsCount = 2";
_hintscount = (int) (2);
 };
 //BA.debugLine="If savingsStore.ContainsKey(\"shownotif\") Then";
if (_savingsstore._containskey("shownotif")) { 
 //BA.debugLine="showNotification = savingsStore.Get(\"shownotif\")";
_shownotification = BA.ObjectToBoolean(_savingsstore._get("shownotif"));
 }else {
 //BA.debugLine="showNotification = True";
_shownotification = anywheresoftware.b4a.keywords.Common.True;
 };
 //BA.debugLine="rated = savingsStore.ContainsKey(\"rated\")";
_rated = _savingsstore._containskey("rated");
 //BA.debugLine="If savingsStore.ContainsKey(\"usedcount\") Then";
if (_savingsstore._containskey("usedcount")) { 
 //BA.debugLine="usedCount = savingsStore.Get(\"usedcount\") + 1";
_usedcount = (int) (BA.ObjectToNumber(_savingsstore._get("usedcount"))+1);
 //BA.debugLine="savingsStore.Put(\"usedcount\", usedCount)";
_savingsstore._put("usedcount",(Object)(_usedcount));
 }else {
 //BA.debugLine="savingsStore.Put(\"usedcount\", 1)";
_savingsstore._put("usedcount",(Object)(1));
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Resets every shared global; the stores are only allocated here and are opened later in the
 * Service_Create routine.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Public savingsStore,levelsStore As keyvaluestore";
_savingsstore = new keyvaluestore();
_levelsstore = new keyvaluestore();
 //BA.debugLine="Public analytics As FirebaseAnalyticsWrapper";
_analytics = new anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper();
_last_run = 0L;
 //BA.debugLine="Public showNotification As Boolean";
_shownotification = false;
 //BA.debugLine="Public currentLevel As Int";
_currentlevel = 0;
 //BA.debugLine="Public starCount As Int";
_starcount = 0;
 //BA.debugLine="Public hintsCount As Int";
_hintscount = 0;
 //BA.debugLine="Public rated As Boolean";
_rated = false;
 //BA.debugLine="Public pausedLevel As Boolean";
_pausedlevel = false;
 //BA.debugLine="Public usedCount As Int";
_usedcount = 0;
 //BA.debugLine="Public consentManager As ConsentManager";
_consentmanager = new anywheresoftware.b4a.admobwrapper.ConsentManager();
 //BA.debugLine="Public consentDeviceId As String";
_consentdeviceid = mkm.wordstack.wordsearch.main._decryptstring(new byte[]{},(int) (901897));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the resumable routine with a null parent, which is workable because its only use of
 * parent is the static mostCurrent field.
 */
public static void  _service_create() throws Exception{
ResumableSub_Service_Create rsub = new ResumableSub_Service_Create(null);
rsub.resume(processBA, null);
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// Takes the service out of automatic foreground mode on each start.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Each case number marks a resume point; a case that calls Sleep or WaitFor sets the next state
 * and returns, and the runtime calls resume again later so that execution continues from the saved
 * state.
 */
public static class ResumableSub_Service_Create extends BA.ResumableSub {
public ResumableSub_Service_Create(mkm.wordstack.wordsearch.starter parent) {
this.parent = parent;
}
mkm.wordstack.wordsearch.starter parent;
anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper _mobilads = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Falls through the cases until a return suspends the routine or state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="If analytics.IsGooglePlayServicesAvailable Then";
if (true) break;

case 1:
//if
this.state = 6;
// Analytics is initialized only when Google Play Services is available; otherwise the routine
// skips straight to the levels check.
if (_analytics.getIsGooglePlayServicesAvailable()) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
 //BA.debugLine="analytics.Initialize";
_analytics.Initialize();
 if (true) break;

case 6:
//C
this.state = 7;
;
 //BA.debugLine="If File.Exists(File.DirInternal,\"levels\") = False";
if (true) break;

case 7:
//if
this.state = 14;
// Copies only when the internal file is missing, so an existing internal levels file is not
// overwritten.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"levels")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
 //BA.debugLine="File.Copy(File.DirAssets,\"levels\",File.DirInternal,";
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"levels",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"levels");
 //BA.debugLine="Do While File.Exists(File.DirInternal,\"levels\") =";
if (true) break;

case 10:
//do while
this.state = 13;
// Polls every 100 ms until the copied file is visible; if it never appears, the routine keeps
// polling and never reaches the store setup.
while (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"levels")==anywheresoftware.b4a.keywords.Common.False) {
this.state = 12;
if (true) break;
}
if (true) break;

case 12:
//C
this.state = 10;
 //BA.debugLine="Sleep(100)";
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,100);
// State 19 resumes into state 10, which checks the file again.
this.state = 19;
return;
case 19:
//C
this.state = 10;
;
 if (true) break;

case 13:
//C
this.state = 14;
;
 if (true) break;

case 14:
//C
this.state = 15;
;
 //BA.debugLine="levelsStore.Initialize(File.DirInternal,\"levels\")";
_levelsstore._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"levels");
 //BA.debugLine="savingsStore.Initialize(File.DirInternal,\"savings\"";
_savingsstore._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"savings");
 //BA.debugLine="LoadSettings";
_loadsettings();
 //BA.debugLine="Dim MobilAds As MobileAdsWrapper";
_mobilads = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper();
 //BA.debugLine="MobilAds.Initialize";
_mobilads.Initialize(processBA);
 //BA.debugLine="consentManager.Initialize(\"Consent\")";
_consentmanager.Initialize(processBA,"consent");
 //BA.debugLine="consentManager.RequestInfoUpdate(Array(consentDev";
_consentmanager.RequestInfoUpdate(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_consentdeviceid)}));
 //BA.debugLine="Wait For Consent_InfoUpdated (Success As Boolean)";
anywheresoftware.b4a.keywords.Common.WaitFor("consent_infoupdated", processBA, this, null);
// Resumes at state 20 once Consent_InfoUpdated fires, with its Success flag in result[0].
this.state = 20;
return;
case 20:
//C
this.state = 15;
_success = (Boolean) result[0];
;
 //BA.debugLine="If IsPaused(main) Then";
if (true) break;

case 15:
//if
this.state = 18;
// If main is paused, the routine sleeps 100 ms once and then goes on to state 18 without checking
// again.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject())) { 
this.state = 17;
}if (true) break;

case 17:
//C
this.state = 18;
 //BA.debugLine="Sleep(100)";
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,100);
this.state = 21;
return;
case 21:
//C
this.state = 18;
;
 if (true) break;

// Ends the routine with state -1 after queuing ConsentStateAvailable on main through
// CallSubDelayed.
case 18:
//C
this.state = -1;
;
 //BA.debugLine="CallSubDelayed(main,\"ConsentStateAvailable\")";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,parent.mostCurrent._main.getObject(),"ConsentStateAvailable");
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
}
