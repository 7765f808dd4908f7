/*
 * Wraps the view's underlying object in a JavaObject and calls Android's setShadowLayer on it by
 * name, with radius, dx, dy and color. The view must therefore be a TextView, such as a label.
 */
package mkm.wordstack.wordsearch;

public class utils {
/**
 * Set the text shadow of a label
 */
public static String  _settextshadow(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view,float _radius,float _dx,float _dy,int _color) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _view.getObject());
_jo.RunMethod("setShadowLayer",new Object[]{(Object)(_radius),(Object)(_dx),(Object)(_dy),(Object)(_color)});
return "";
}
}
