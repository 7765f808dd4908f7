package mkm.wordstack.wordsearch;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class puzzle extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "mkm.wordstack.wordsearch.puzzle");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
		}
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mkm.wordstack.wordsearch.puzzle.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
	}

 
    @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.PanelWrapper _tilepanel = null;
	public anywheresoftware.b4a.objects.LabelWrapper _letterlabel = null;
	public char _letter = '\u0000';
	public int _tilewidth = 0;
	public int _tileheight = 0;
	public anywheresoftware.b4a.objects.PanelWrapper _gridpanel = null;
	public float _touchstartx = 0f;
	public float _touchstarty = 0f;
	public int _row = 0;
	public int _column = 0;
	public boolean _isselected = false;
	public boolean _ishighlighted = false;
	public boolean _islocked = false;
	public int _textsize = 0;
	public b4a.example.dateutils _dateutils = null;
	public mkm.wordstack.wordsearch.main _main = null;
	public mkm.wordstack.wordsearch.reminder _reminder = null;
	public mkm.wordstack.wordsearch.starter _starter = null;
	public mkm.wordstack.wordsearch.utils _utils = null;
	public mkm.wordstack.wordsearch.xuiviewsutils _xuiviewsutils = null;
	public String  _class_globals() throws Exception{
_tilepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_letterlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_letter = '\u0000';
_tilewidth = 0;
_tileheight = 0;
_gridpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_touchstartx = 0f;
_touchstarty = 0f;
_row = 0;
_column = 0;
_isselected = false;
_ishighlighted = false;
_islocked = false;
_textsize = 0;
return "";
}
/**
 * Highlight tile with visual effect
 */
public String  _highlight() throws Exception{
if (_ishighlighted) { 
if (true) return "";};
_ishighlighted = __c.True;
_tilepanel.SetBackgroundImageNew((android.graphics.Bitmap)(main._cellbmp_h.getObject()));
_letterlabel.setTextColor(__c.Colors.White);
return "";
}
/**
 * Initialize single puzzle tile
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,char _letter,int _row,int _column,int _textsize) throws Exception{
innerInitialize(_ba);
this._letter = _letter;
this._row = _row;
this._column = _column;
_gridpanel = _panel;
this._textsize = _textsize;
_buildtile();
return "";
}
/**
 * Move letter to target label and hide the tile
 */
public String  _moveletterto(anywheresoftware.b4a.objects.LabelWrapper _targetlabel,int _offsetx,int _offsety,int _index) throws Exception{
_letterlabel.RemoveView();
_gridpanel.AddView((android.view.View)(_letterlabel.getObject()),_tilepanel.getLeft(),_tilepanel.getTop(),_letterlabel.getWidth(),_letterlabel.getWidth());
_letterlabel.SetLayoutAnimated((int) (500),(int) (_offsetx+_targetlabel.getLeft()+_index*_targetlabel.getHeight()/(double)2),(int) (_offsety+_targetlabel.getTop()),_targetlabel.getHeight(),_targetlabel.getHeight());
_letterlabel.SetTextSizeAnimated((int) (500),_targetlabel.getTextSize());
_letterlabel.SetVisibleAnimated((int) (700),__c.False);
_tilepanel.SetVisibleAnimated((int) (500),__c.False);
return "";
}
/**
 * Move tile to new position
 */
public String  _moveto(int _r,int _c) throws Exception{
_row = _r;
_column = _c;
_tilepanel.SetLayoutAnimated((int) (50),(int) (main._gridleft+_column*main._cellsize),(int) (main._gridtop+_row*main._cellsize),_tilewidth,_tileheight);
return "";
}
/**
 * Build visual tile with letter
 */
public String  _buildtile() throws Exception{
_tilewidth = (int) (main._cellsize*1.09);
_tileheight = (int) (main._cellsize*1.09);
_tilepanel.Initialize(ba,"");
_gridpanel.AddView((android.view.View)(_tilepanel.getObject()),(int) (main._gridleft+_column*main._cellsize),(int) (main._gridtop+_row*main._cellsize-main._cellsize),_tilewidth,_tileheight);
_tilepanel.SetBackgroundImageNew((android.graphics.Bitmap)(main._cellbmp.getObject()));
_letterlabel.Initialize(ba,"");
_letterlabel.setGravity(__c.Gravity.CENTER);
_letterlabel.setTextColor((int) (0xff272020));
_letterlabel.setTypeface((android.graphics.Typeface)(main._boldfont.getObject()));
_letterlabel.setTextSize((float) (_textsize));
_letterlabel.setText(BA.ObjectToCharSequence(_letter));
_tilepanel.AddView((android.view.View)(_letterlabel.getObject()),(int) (0),(int) (_tileheight-main._cellsize),main._cellsize,main._cellsize);
_tilepanel.SetLayoutAnimated((int) (50),_tilepanel.getLeft(),(int) (_tilepanel.getTop()+main._cellsize),_tilepanel.getWidth(),_tilepanel.getHeight());
utils._settextshadow(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_letterlabel.getObject()))),__c.DipToCurrent((int) (1)),(float) (0),__c.DipToCurrent((int) (1)),__c.Colors.White);
return "";
}
/**
 * Remove tile from grid
 */
public String  _removetile() throws Exception{
_letterlabel.RemoveView();
_tilepanel.RemoveView();
return "";
}
/**
 * Reset tile to default state
 */
public String  _reset() throws Exception{
_tilepanel.SetBackgroundImageNew((android.graphics.Bitmap)(main._cellbmp.getObject()));
_letterlabel.setTextColor((int) (0xff272020));
_ishighlighted = __c.False;
return "";
}
}
