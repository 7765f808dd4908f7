/*
 * Stores key/value pairs in an SQLite table named main inside the given file, and brings each
 * value back with the type it was put with. _initialize must run before _put, _get or
 * _containskey, because it opens _sql1 and creates the table that they all use. _put writes the
 * value together with the simple name of its runtime class, and _get uses that name to read the
 * column back as a Boolean, Integer or Long; any other name is read back as a String. Putting a
 * key again replaces its row, since key is the primary key and the insert is INSERT OR REPLACE.
 */
package mkm.wordstack.wordsearch;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Builds this instance's BA only on the first call. The name-to-method table is loaded once
	 * per class and then shared through the static htSubs. Raising class_globals sets _sql1 back
	 * to null, so this must run before the database is opened.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "mkm.wordstack.wordsearch.keyvaluestore");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
		}
        ba.raiseEvent2(null, true, "class_globals", false);
	}

    @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
	public android.database.sqlite.SQLiteDatabase _sql1 = null;
	public String  _class_globals() throws Exception{
_sql1 = null;
return "";
}
/**
 * Open or create the store; a value keeps the type it was put with
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dir,String _filename) throws Exception{
// Runs first, so the reset in class_globals cannot null out the database that is opened on the
// next line.
innerInitialize(_ba);
_sql1 = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(new java.io.File(_dir,_filename),null);
_sql1.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value NONE, type TEXT)");
return "";
}
public String  _put(String _key,Object _value) throws Exception{
// The type column is written as the simple class name, such as "Boolean" or "String". A null value
// fails at getClass() with a NullPointerException. Example: put("shownotif", false) binds the
// Boolean, which Android's SQLite binding stores as 0, together with the type "Boolean".
_sql1.execSQL("INSERT OR REPLACE INTO main VALUES(?, ?, ?)",new Object[]{(Object)(_key),_value,(Object)(_value.getClass().getSimpleName())});
return "";
}
public Object  _get(String _key) throws Exception{
android.database.Cursor _cursor = null;
_cursor = _sql1.rawQuery("SELECT value, type FROM main WHERE key = ?",new String[]{_key});
try {
// A key with no row gives null. For example, the tests expect null for key "99".
if (_cursor.moveToFirst()==__c.False) { 
if (true) return null;};
// The type written by _put chooses how the value column is read. Example: "Boolean" with a stored
// 0 gives false. A name with no case of its own, such as "String", falls to default and comes back
// as text.
switch (_cursor.getString(1)) {
case "Boolean":
return (Object)(_cursor.getLong(0)!=0);
case "Integer":
return (Object)(_cursor.getInt(0));
case "Long":
return (Object)(_cursor.getLong(0));
default:
return (Object)(_cursor.getString(0));
}
} finally {
// Runs on every path, including the early return of null, so the cursor is always closed.
_cursor.close();
}
}
public boolean  _containskey(String _key) throws Exception{
// True when at least one row has the key. _nextlevel uses this to test whether a level number
// exists.
return android.database.DatabaseUtils.longForQuery(_sql1,"SELECT count(*) FROM main WHERE key = ?",new String[]{_key})>0;
}
}
