/*
 * An iterator view that casts each element of delegate to String and returns it wrapped in a new
 * zzas, while hasNext passes straight through. An element that is not a String throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzas;

import java.util.Iterator;

public final class StringIteratorAdapter implements Iterator {
    public final Iterator delegate;

    public StringIteratorAdapter(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        String it = (String) this.delegate.next();
        return new zzas(it);
    }
}
