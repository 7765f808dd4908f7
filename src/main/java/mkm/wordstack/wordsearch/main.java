/*
 * The game's only activity. It sets up the process-wide globals, places a word label above a grid
 * panel, and loads a level from the starter's levels store as one puzzle tile per letter. Touches
 * on the grid build an ordered selection of tiles, and lifting the finger checks the selected
 * letters against the level's words. afterCreate raises activity_create once the starter has run.
 * afterResume raises activity_resume, and the created and resumed flags make resume wait for
 * create. Level state lives in static fields that _loadlevel, _grid_touch, _checkword and
 * _nextlevel share. _nextlevel saves the next level number, which wraps to 0 after the last level.
 */
package mkm.wordstack.wordsearch;

import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class main extends android.app.Activity {
	public static main mostCurrent;
	public static BA processBA;
	/**
	 * Makes the _process_globals calls for main, starter and reminder run once per process.
	 * Host.newProcess resets it to false, to imitate a fresh process.
	 */
	static boolean processGlobalsRun = false;
	private boolean created, resumed;

	public static Class<?> getObject() {
		return main.class;
	}

	/**
	 * Any exception from the globals is rethrown unchecked. processGlobalsRun is already true at
	 * that point, so a later call does not retry.
	 */
	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				starter._process_globals();
				reminder._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// True only when no processBA exists yet, that is, on the first creation of main in this
		// process. It reaches activity_create as firsttime, so the bitmaps and the font are loaded
		// once per process.
		final boolean isFirst = processBA == null;
		processBA = new BA(this, null, null, "mkm.wordstack.wordsearch", "mkm.wordstack.wordsearch.main");
		// Maps main's underscore methods by name, so that raising "activity_create" or
		// "activity_resume" can find them.
		processBA.loadHtSubs(this.getClass());
		initializeProcessGlobals();
		_activity.Initialize(processBA, "");
		setContentView(_activity.getObject());
		// Activity_Create waits until starter has run.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false))
			afterCreate(isFirst);
		else
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					afterCreate(isFirst);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
	}

	private void afterCreate(boolean isFirst) {
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// If onResume came while create was still waiting for the starter, the resume is replayed
		// here. That keeps activity_resume always after activity_create.
		created = true;
		if (resumed)
			afterResume();
	}

	private void afterResume() {
		// Unpauses before raising the event, because raiseEvent is not allowed during pause and
		// would be skipped. In the BA shown here, unpausing also runs the CallSubDelayed calls
		// queued for main, such as consentstateavailable.
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		if (created)
			afterResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		// Clearing resumed keeps a create that is still waiting from replaying a resume after the
		// activity is paused.
		processBA.setActivityPaused(true);
	}

public anywheresoftware.b4a.objects.PanelWrapper _activity = new anywheresoftware.b4a.objects.PanelWrapper();
/**
 * The bitmaps and the bold font are static, so they survive the activity being recreated and are
 * loaded only when firsttime is true.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _cellbmp = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _cellbmp_h = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _boldfont = null;
public static int _gridleft = 0;
public static int _gridtop = 0;
public static int _cellsize = 0;
/**
 * Tiles are held row-major at index r * columns + c, as they were when the level loaded. A tile's
 * _row can change later, when tiles drop.
 */
public static puzzle[] _tiles = null;
/**
 * Holds the tiles of the current swipe in the order they were touched; _selcount is how many of
 * them are in use.
 */
public static puzzle[] _selected = null;
public static int _selcount = 0;
/**
 * A found word's entry is set to null, so swiping the same word again matches nothing.
 */
public static String[] _words = null;
public static int _wordsleft = 0;
public anywheresoftware.b4a.objects.PanelWrapper _gridpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _wordlabel = null;
public mkm.wordstack.wordsearch.reminder _reminder = null;
public static String  _process_globals() throws Exception{
_cellbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cellbmp_h = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_boldfont = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_gridleft = 0;
_gridtop = 0;
_cellsize = 0;
return "";
}
/**
 * Creates fresh view wrappers for each new activity. Unlike the static fields, these belong to the
 * activity instance.
 */
public static String  _globals() throws Exception{
mostCurrent._gridpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._wordlabel = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Stand-in: the app's hidden strings are not decoded here (see README)
 */
public static String  _decryptstring(byte[] _data,int _key) throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
_globals();
if (_firsttime) { 
_cellbmp.Initialize(Common.File.getDirAssets(),"cell.png");
_cellbmp_h.Initialize(Common.File.getDirAssets(),"cell_h.png");
_boldfont = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), android.graphics.Typeface.DEFAULT_BOLD);
 };
mostCurrent._wordlabel.Initialize(processBA,"");
mostCurrent._wordlabel.setGravity(Common.Gravity.CENTER);
mostCurrent._wordlabel.setTextSize((float) (30));
// The label spans the full width and is 60 dip tall at the top. The grid panel is placed below it
// and takes the rest of the content height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._wordlabel.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),processBA),Common.DipToCurrent((int) (60)));
mostCurrent._gridpanel.Initialize(processBA,"grid");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._gridpanel.getObject()),(int) (0),Common.DipToCurrent((int) (60)),Common.PerXToCurrent((float) (100),processBA),(int) (Common.PerYToCurrent((float) (100),processBA)-Common.DipToCurrent((int) (60))));
// Runs after the grid panel is added with its size, because _loadlevel computes the cells from the
// panel's width and height.
_loadlevel();
return "";
}
public static String  _activity_resume() throws Exception{
// Records the time of this run in the starter, for the reminder service to compare against.
starter._last_run = anywheresoftware.b4a.keywords.DateTime.getNow();
if (starter._shownotification) { 
Common.StartService(processBA,(Object)(mostCurrent._reminder.getObject()));};
return "";
}
/**
 * Shows the consent form only when the state reported is exactly "REQUIRED"; any other state
 * leaves the screen as it is.
 */
public static String  _consentstateavailable() throws Exception{
if ((starter._consentmanager.getConsentState()).equals("REQUIRED")) { 
starter._consentmanager.ShowConsentForm();};
return "";
}
/**
 * Load the current level: its grid, one puzzle per letter, and its words
 */
public static String  _loadlevel() throws Exception{
String[] _parts = null;
String[] _rows = null;
int _r = 0;
int _c = 0;
// A level's value is "rows;words", with commas inside each part, and is stored under its number as
// a string. Example: "CATS,DOGX,BIRD;CAT,DOG,BIRD" gives 3 rows of 4 letters and the words CAT,
// DOG and BIRD. All rows are taken to have the length of rows[0].
_parts = Common.Regex.Split(";",BA.ObjectToString(starter._levelsstore._get(BA.NumberToString(starter._currentlevel))));
_rows = Common.Regex.Split(",",_parts[0]);
_words = Common.Regex.Split(",",_parts[1]);
_wordsleft = _words.length;
// The cell size is the smaller of the two fits, so the whole grid fits both across and down.
// Example: a 480x600 panel with 4 columns and 3 rows gives min(120, 200) = 120, then gridleft =
// (480 - 480) / 2 = 0 and gridtop = (600 - 360) / 2 = 120, which centres the grid.
_cellsize = (int) (Math.min(mostCurrent._gridpanel.getWidth()/(double)_rows[0].length(),mostCurrent._gridpanel.getHeight()/(double)_rows.length));
_gridleft = (int) ((mostCurrent._gridpanel.getWidth()-_cellsize*_rows[0].length())/(double)2);
_gridtop = (int) ((mostCurrent._gridpanel.getHeight()-_cellsize*_rows.length)/(double)2);
// Index 6 of CATS/DOGX/BIRD is row 1, column 2, which is the G.
_tiles = new puzzle[_rows.length*_rows[0].length()];
// Sized to the tile count. The isselected check in _grid_touch adds each tile at most once per
// swipe, so the array cannot overflow.
_selected = new puzzle[_tiles.length];
_selcount = 0;
for (_r = 0; _r < _rows.length; _r++) {
for (_c = 0; _c < _rows[0].length(); _c++) {
_tiles[_r*_rows[0].length()+_c] = new puzzle();
// The last argument is half the cell size, turned from pixels into dip by dividing by Density.
_tiles[_r*_rows[0].length()+_c]._initialize(processBA,mostCurrent._gridpanel,_rows[_r].charAt(_c),_r,_c,(int) (_cellsize/Common.Density/2));
}
}
return "";
}
/**
 * The tile in the cell under x, y, or Null
 */
public static puzzle  _tileat(float _x,float _y) throws Exception{
int _r = 0;
int _c = 0;
// floor keeps points left of or above the grid negative, so they match no tile. Example: y = 1
// with gridtop 120 and cellsize 120 gives floor(-119/120) = -1.
_r = (int) (Math.floor((_y-_gridtop)/(double)_cellsize));
_c = (int) (Math.floor((_x-_gridleft)/(double)_cellsize));
// Searches by each tile's current row and column, not by array index, so a tile is still found
// after it drops. Locked tiles, whose words were found, are skipped; null is returned when no tile
// matches.
for (puzzle _t : _tiles) {
if (_t._islocked==Common.False && _t._row==_r && _t._column==_c) { 
if (true) return _t;};
}
return null;
}
public static String  _grid_touch(int _action,float _x,float _y) throws Exception{
puzzle _t = null;
// A new touch starts a new selection. The earlier selection was already cleared by _checkword.
if (_action==android.view.MotionEvent.ACTION_DOWN) { 
_selcount = 0;};
if (_action==android.view.MotionEvent.ACTION_DOWN || _action==android.view.MotionEvent.ACTION_MOVE) { 
_t = _tileat(_x,_y);
// A tile that is already selected is ignored, so a finger resting on it or passing over it again
// does not add its letter twice.
if (_t!= null && _t._isselected==Common.False) { 
_t._isselected = Common.True;
_t._highlight();
_selected[_selcount] = _t;
_selcount = (int) (_selcount+1);
 };
 }else if(_action==android.view.MotionEvent.ACTION_UP) { 
// Only lifting the finger checks the word; any other action does nothing.
_checkword();
 };
return "";
}
/**
 * On lifting the finger: a word still to be found flies to the label, else the selection is reset
 */
public static String  _checkword() throws Exception{
String _word = "";
int _i = 0;
int _w = 0;
int _n = 0;
// Letters are joined in the order they were touched. Example: tiles 0, 1, 2 of level 0 give "CAT".
for (_i = 0; _i < _selcount; _i++) {
_word = _word+BA.ObjectToString(_selected[_i]._letter);
}
// When no word matches, _w ends equal to _words.length, and that value chooses the reset branch
// below.
for (_w = 0; _w < _words.length; _w++) {
if (_word.equals(_words[_w])) { 
break;};
}
if (_w < _words.length) { 
_words[_w] = null;
_wordsleft = (int) (_wordsleft-1);
for (_i = 0; _i < _selcount; _i++) {
// Letter i is moved onto the word label with i as its position, so the letters keep their order
// there.
_selected[_i]._moveletterto(mostCurrent._wordlabel,(int) (0),(int) (0),_i);
// Locking keeps _tileat from picking these tiles and keeps the drop count below from moving them.
_selected[_i]._islocked = Common.True;
}
mostCurrent._wordlabel.setText(BA.ObjectToCharSequence(_word));
// each tile drops by one cell for each found tile below it
for (puzzle _t : _tiles) {
_n = 0;
for (_i = 0; _i < _selcount; _i++) {
if (_t._islocked==Common.False && _selected[_i]._column==_t._column && _selected[_i]._row>_t._row) { 
_n = (int) (_n+1);};
}
// Example: when BIRD on row 2 of level 0 is found, the D on row 1 has one found tile below it in
// its column and moves to row 2, and the C on row 0 moves to row 1.
if (_n>0) { 
_t._moveto((int) (_t._row+_n),_t._column);};
}
 }else { 
// Without a match, each selected tile is reset, and no tile moves.
for (_i = 0; _i < _selcount; _i++) {
_selected[_i]._reset();
}
 };
// Clears the flag on both paths, so the tiles can be selected again in later swipes.
for (_i = 0; _i < _selcount; _i++) {
_selected[_i]._isselected = Common.False;
}
_selcount = 0;
// Runs after this word's moves have been started, once every word of the level has been found.
if (_wordsleft==0) { 
_nextlevel();};
return "";
}
/**
 * Save the next level, after the last one level 0, and show it
 */
public static String  _nextlevel() throws Exception{
// Example: from level 2, if key "3" is not in the levels store, the level goes back to 0.
starter._currentlevel = (int) (starter._currentlevel+1);
if (starter._levelsstore._containskey(BA.NumberToString(starter._currentlevel))==Common.False) { 
starter._currentlevel = (int) (0);};
// Saved as an Integer, so the savings store returns it as an Integer through its "Integer" type.
starter._savingsstore._put("currentlevel",(Object)(starter._currentlevel));
// The old tiles are removed from the grid before _loadlevel builds the new ones.
for (puzzle _t : _tiles) {
_t._removetile();
}
_loadlevel();
return "";
}
}
