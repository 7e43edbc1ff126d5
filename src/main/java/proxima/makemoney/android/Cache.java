/*
 * Static access to one private SharedPreferences file. Every value is written as a String:
 * booleans as "1" or "0" and numbers through String.valueOf. The typed getters parse the string
 * back and use "0" when the key is missing, or "" for plain strings. Each store call commits its
 * own editor synchronously, while storeNameValues writes many keys in a single commit. Also
 * provides a text dump of the file, a registration check and a lookup of the device's first
 * account name.
 */
package proxima.makemoney.android;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Cache {
    private static SharedPreferences getMemInterface(Context mainContext){
        // All values share one private file, named by a resource string.
        return mainContext.getSharedPreferences(mainContext.getString(R.string.SHARED_PREFS_NAME), Context.MODE_PRIVATE);
    }

    /**
     * Gets a new editor on each call. Its changes take effect only after commit().
     */
    private static SharedPreferences.Editor getEditor(Context mainContext) {
        return mainContext.getSharedPreferences(mainContext.getString(R.string.SHARED_PREFS_NAME), Context.MODE_PRIVATE).edit();
    }

    public static void resetPreferences(Context mainContext){
        SharedPreferences.Editor prefs = getEditor(mainContext);
        // Clears every key, CUSTOMER_ID and GENERATED_DEVICE_ID included, so isRegistered returns
        // false afterwards.
        prefs.clear().commit();
    }

    public static String getStoredString(Context mainContext, String stringref) {
        return getMemInterface(mainContext).getString(stringref, "");
    }

    /**
     * Only the exact string "1" reads as true. A missing key reads as "0", which is false.
     */
    public static boolean getStoredBoolean(Context mainContext, String stringref) {
        String stringValue = getMemInterface(mainContext).getString(stringref, "0");
        return (stringValue.contentEquals("1") ? true : false);
    }

    /**
     * The stored text must be a whole decimal number. "2.5" or "" makes parseInt throw
     * NumberFormatException.
     */
    public static int getStoredInt(Context mainContext, String stringref) {
        return Integer.parseInt(getMemInterface(mainContext).getString(stringref, "0"));
    }

    public static double getStoredDouble(Context mainContext, String stringref) {
        return Double.parseDouble(getMemInterface(mainContext).getString(stringref, "0"));
    }

    public static long getStoredLong(Context mainContext, String stringref) {
        return Long.parseLong(getMemInterface(mainContext).getString(stringref, "0"));
    }

    public static void storeString(Context mainContext, String stringref, String toStore) {
        // commit() writes synchronously and returns whether it succeeded. That result is discarded
        // here.
        getEditor(mainContext).putString(stringref, toStore).commit();
    }

    public static void storeBoolean(Context mainContext, String stringref, Boolean toStore) {
        getEditor(mainContext).putString(stringref, (toStore ? "1" : "0")).commit();
    }

    public static void storeInt(Context mainContext, String stringref, int toStore) {
        getEditor(mainContext).putString(stringref, String.valueOf(toStore)).commit();
    }

    /**
     * 3.0 is stored as "3.0", so only getStoredDouble reads it back. getStoredInt or getStoredLong
     * would throw on it.
     */
    public static void storeDouble(Context mainContext, String stringref, double toStore) {
        getEditor(mainContext).putString(stringref, String.valueOf(toStore)).commit();
    }

    public static void storeLong(Context mainContext, String stringref, long toStore) {
        getEditor(mainContext).putString(stringref, String.valueOf(toStore)).commit();
    }

    public static void storeNameValues(Context mainContext, Hashtable<String, String> nameValues) {

        SharedPreferences.Editor editor = getEditor(mainContext);

        // The loop relies on keys() and elements() of the same table walking entries in the same
        // order, so that each name is paired with its value.
        Enumeration<String> names = nameValues.keys();
        Enumeration<String> values = nameValues.elements();

        while(names.hasMoreElements()) {

            String currentName = names.nextElement();
            String currentValue = values.nextElement();

            editor.putString(currentName, currentValue);
        }

        // One commit for the whole batch, so either every put is written or none of them is.
        editor.commit();
    }


    /**
     * Builds one "key = value" line per entry. It tries the String getter, then boolean, int, long
     * and float. A ClassCastException leaves an "ERROR - " marker in value, and that marker
     * triggers the next getter.
     */
    public static String displayableContents(Context mainContext){

        String result = "";
        SharedPreferences sp = getMemInterface(mainContext);
        Iterator<String> keysIterator = sp.getAll().keySet().iterator();
        while(keysIterator.hasNext()){
            String key = keysIterator.next();
            String value = "ERROR - NOT A STRING";
            try{
                value = sp.getString(key, "");
            } catch(ClassCastException cce) {
                // do nothing it's not a String!
            }
            if(value.startsWith("ERROR - ")) {
                value = "ERROR - NOT A boolean";
                try{
                    value = String.valueOf(sp.getBoolean(key, false));
                } catch(ClassCastException cce) {
                    // do nothing it's not a boolean!
                }
            }
            if(value.startsWith("ERROR - ")) {
                value = "ERROR - NOT A int";
                try{
                    value = String.valueOf(sp.getInt(key, 0));
                } catch(ClassCastException cce) {
                    // do nothing it's not an int!
                }
            }

            if(value.startsWith("ERROR - ")) {
                value = "ERROR - NOT A long";
                try{
                    value = String.valueOf(sp.getLong(key, 0));
                } catch(ClassCastException cce) {
                    // do nothing it's not a long!
                }
            }

            if(value.startsWith("ERROR - ")) {
                value = "ERROR - NOT A float";
                try{
                    value = String.valueOf(sp.getFloat(key, 0));
                } catch(ClassCastException cce) {
                    // do nothing it's not a float!
                }
            }

            result += key + " = " + value + "\n";
        }

        return result;
    }

    /**
     * True when either key exists, even with an empty value, because contains checks only for
     * presence.
     */
    public static boolean isRegistered(Context mainContext){
        return(getMemInterface(mainContext).contains("CUSTOMER_ID") || getMemInterface(mainContext).contains("GENERATED_DEVICE_ID"));
    }

    /**
     * Takes the name of the first account the AccountManager lists, of any type. The name is kept
     * only if it has text, an @, more text, a dot and a lowercase ending. Anything else, such as a
     * plain username, returns empty.
     */
    public static String getPrimaryEmailFromDevice(Context mainContext){
        AccountManager manager = AccountManager.get(mainContext);
        String primaryEmail = "";

        android.accounts.Account[] accounts = manager.getAccounts();

        // With no accounts the result stays the empty string.
        if(accounts.length > 0){
            primaryEmail = accounts[0].name;
            Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
            Matcher m = p.matcher(primaryEmail);
            if (!m.matches()){
                primaryEmail = "";
            }
        }

        return primaryEmail;
    }

}
