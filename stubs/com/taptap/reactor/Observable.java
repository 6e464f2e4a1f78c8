// Stand-in for the reactive library's Observable: only the type IPay names.
package com.taptap.reactor;

public class Observable<T> {
}
