/*
 * Runs as a background Android service that reschedules itself two days ahead each time it starts.
 * If the starter module's recorded last run is older than two days, it also posts a notification
 * with one of three random messages. The nested receiver turns broadcasts into service starts.
 * onCreate builds one process-wide BA on first creation. onStartCommand then reaches handleStart,
 * which raises service_start and runs the resumable sub. The static fields mostCurrent and
 * processBA are shared across these steps, so the notification code only works while an instance
 * has been created.
 */
package mkm.wordstack.wordsearch;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class reminder extends  android.app.Service{
	/**
	 * Starts the reminder service from a broadcast and passes any received intent along under the
	 * "b4a_internal_intent" extra.
	 */
	public static class reminder_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (reminder) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, reminder.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}
		
	}
    /**
     * Set in onCreate and cleared in onDestroy; the resumable sub reads the starter module and the
     * service helper through this instance.
     */
    static reminder mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return reminder.class;
	}
	@Override
	public void onCreate() {
	    super.onCreate();
        mostCurrent = this;
        // processBA is static, so this setup runs once per process; later service creations reuse
        // the same BA and its loaded sub table.
        if (processBA == null) {
            processBA = new BA(this, null, null, "mkm.wordstack.wordsearch", "mkm.wordstack.wordsearch.reminder");
            if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Runs main's initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked, so creation stops before the sub table is loaded.
                Class.forName(BA.applicationContext.getPackageName() + ".main").
                    getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A fresh helper per instance, unlike processBA, because it wraps this particular service
        // object.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "mkm.wordstack.wordsearch.reminder", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise the
        // deferred runnable in onStartCommand raises it before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (reminder) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy start callback, forwarded with zero flags and start id so both entry points share
		// one path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not take the runnable, the start is queued until layout is ready,
    	// then service_create, the start handling and removeWaitForLayout run in that order.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
        			BA.LogInfo("** Service (reminder) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so a killed service is not restarted by the system; the next run comes from
		// the StartServiceAt schedule.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (reminder) Start **");
    	// Looks the sub up in the table loaded in onCreate; with no service_start sub nothing is
    	// raised, and a parameterless sub gets no intent wrapper.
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
		BA.LogInfo("** Service (reminder) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Cleared after service_destroy is raised, so the destroy handler can still reach the
        // service and this instance.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public mkm.wordstack.wordsearch.main _main = null;
public mkm.wordstack.wordsearch.starter _starter = null;
public mkm.wordstack.wordsearch.utils _utils = null;
public mkm.wordstack.wordsearch.xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * State machine for the start sub: 0 schedules the next start, 1 checks the last run, 3 notifies,
 * 4 yields with Sleep(0), and 5 stops automatic foreground after resuming.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(mkm.wordstack.wordsearch.reminder parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
mkm.wordstack.wordsearch.reminder parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;
String[] _messages = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Schedule the next run in two days
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,reminder.getObject(),anywheresoftware.b4a.keywords.DateTime.getNow()+(anywheresoftware.b4a.keywords.DateTime.TicksPerDay*2),false);
break;

case 1:
this.state = 4;
// Notify only if the game was not run in the last two days
if (reminder.mostCurrent._starter._last_run<anywheresoftware.b4a.keywords.DateTime.getNow()-(anywheresoftware.b4a.keywords.DateTime.TicksPerDay*2)) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_messages = new String[]{"Exercise your brain, Enjoy now!","Play now and enjoy!","Challenge your brain and enjoy!"};
// Rnd(0,3) yields 0, 1 or 2, each a valid index into the three messages.
_shownotification(_messages[anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (3))]);
break;

case 4:
this.state = -1;
// Sleep(0) gives control back and arranges a later resume; state 5 is set first so that resume
// continues with stopping the foreground.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 5;
return;

case 5:
this.state = -1;
reminder.mostCurrent._service.StopAutomaticForeground();
break;

            }
        }
    }
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Parent is null because the sub touches only static members and mostCurrent.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static String  _shownotification(String _content) throws Exception{
anywheresoftware.b4a.phone.Phone _phn = null;
barxdroid.NotificationBuilder.NotificationBuilder _notif = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _manager = null;
anywheresoftware.b4j.object.JavaObject _channel = null;
anywheresoftware.b4j.object.JavaObject _builder = null;
_phn = new anywheresoftware.b4a.phone.Phone();
_notif = new barxdroid.NotificationBuilder.NotificationBuilder();
_notif.Initialize(processBA);
_notif.setDefaultSound(anywheresoftware.b4a.keywords.Common.False);
_notif.setDefaultVibrate(anywheresoftware.b4a.keywords.Common.False);
_notif.setContentTitle(anywheresoftware.b4a.keywords.Common.Application.getLabelName());
_notif.setContentText(_content);
_notif.setActivity(processBA, mostCurrent._main.getObject());
_notif.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notif.setSmallIcon("notif_icon");
_notif.setLargeIcon(anywheresoftware.b4a.keywords.Common.Application.getIcon().getObject());
// Notification channels are required from Android 8.0 (API 26)
if (_phn.getSdkVersion()>=26) { 
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_manager = new anywheresoftware.b4j.object.JavaObject();
_manager.InitializeStatic("android.app.NotificationManager");
_channel = new anywheresoftware.b4j.object.JavaObject();
// Channel uses the fixed id "MyChannelId1" with low importance; the same id is set on the builder
// below so the notification is posted on it.
_channel.InitializeNewInstance("android.app.NotificationChannel",new Object[]{(Object)("MyChannelId1"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),(Object)(_manager.GetField("IMPORTANCE_LOW"))});
_manager = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _context.RunMethod("getSystemService",new Object[]{(Object)("notification")}));
_manager.RunMethod("createNotificationChannel",new Object[]{_channel.getObject()});
_builder = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _notif.getObject());
_builder.RunMethod("setChannelId",new Object[]{(Object)("MyChannelId1")});
 };
_notif.Notify(processBA,(int) (1));
return "";
}
}
