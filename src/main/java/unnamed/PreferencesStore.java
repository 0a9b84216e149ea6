/*
 * Saves any Serializable value as a Base64 string of its Java serialization in the default
 * SharedPreferences, under the field's enum name, and read reverses the process. Both sides use
 * NO_WRAP, so the string stays on one line and read can decode it. Failures are logged and never
 * thrown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.dralatix.meter.application.PreferencesField;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializable values kept in the default SharedPreferences under the field's name, as Base64 of
 * their Java serialization.
 */
public final class PreferencesStore {
    private PreferencesStore() {
    }

    /**
     * Returns null when the value is absent or cannot be decoded.
     */
    public static Object read(PreferencesField field, Context context) {
        // A value that was never written, or that was removed with write(field, null), is absent,
        // and read returns null for it.
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(field.name(), null);
        if (value == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed text, so a corrupted string
        // also ends in null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            AppLog.warn("n7.PreferencesStore", "Cannot read " + field, e);
            return null;
        }
    }

    /**
     * A null value removes the field.
     */
    public static void write(PreferencesField field, Object value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value == null) {
            editor.remove(field.name());
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            } catch (IOException e) {
                AppLog.warn("n7.PreferencesStore", "Cannot write " + field, e);
                // Returning before apply leaves the earlier stored value in place when the new
                // value cannot be serialized, for example when it holds a field that is not
                // serializable.
                return;
            }
            editor.putString(field.name(), Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        }
        // apply updates memory at once and writes to disk in the background; a removal takes
        // effect here too.
        editor.apply();
    }
}
