package mkm.wordstack.wordsearch;

import anywheresoftware.b4a.BA;

public class utils {
private static utils mostCurrent = new utils();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public mkm.wordstack.wordsearch.main _main = null;
public mkm.wordstack.wordsearch.reminder _reminder = null;
public mkm.wordstack.wordsearch.starter _starter = null;
public mkm.wordstack.wordsearch.xuiviewsutils _xuiviewsutils = null;
/**
 * Set the text shadow of a label
 */
public static String  _settextshadow(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view,float _radius,float _dx,float _dy,int _color) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_view.getObject()));
_jo.RunMethod("setShadowLayer",new Object[]{(Object)(_radius),(Object)(_dx),(Object)(_dy),(Object)(_color)});
return "";
}
}
