// Stand-in for the JavaObject library: calls methods, constructors and fields by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.BA;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;

public class JavaObject extends anywheresoftware.b4a.AbsObjectWrapper<Object> {
	public void InitializeContext(BA ba) {
		setObject(ba.context);
	}

	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
	}

	public void InitializeNewInstance(String className, Object[] params) throws Exception {
		for (Constructor<?> c : Class.forName(className).getConstructors())
			if (fits(c, params)) {
				setObject(c.newInstance(params));
				return;
			}
		throw new NoSuchMethodException(className);
	}

	/** A static field when this wraps a class, else a field of the object. */
	public Object GetField(String field) throws Exception {
		Object o = getObject();
		Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
		return cls.getField(field).get(o instanceof Class ? null : o);
	}

	public Object RunMethod(String method, Object[] params) throws Exception {
		Object o = getObject();
		Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
		for (Method m : cls.getMethods())
			if (m.getName().equals(method) && fits(m, params))
				return m.invoke(o instanceof Class ? null : o, params);
		throw new NoSuchMethodException(method);
	}

	private static boolean fits(Executable e, Object[] params) {
		Class<?>[] types = e.getParameterTypes();
		// Unlike JavaObject, which accepts a null Params array as no arguments, this stub reads
		// params.length, so a null array throws a NullPointerException in RunMethod and
		// InitializeNewInstance.
		if (types.length != params.length)
			return false;
		for (int i = 0; i < types.length; i++)
			if (params[i] != null && !MethodType.methodType(types[i]).wrap().returnType().isInstance(params[i]))
				return false;
		return true;
	}
}
