/*
 * Wraps a reflective Field, rejecting null at construction, and prints as the field's own string
 * form.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Objects;

public final class FieldHolder {
    public final Field field;

    public FieldHolder(Field field) {
        Objects.requireNonNull(field);
        this.field = field;
    }

    @Override
    public String toString() {
        return this.field.toString();
    }
}
