// Stand-in for the reactive library's PublishSubject: only the type IPay names.
package com.taptap.reactor.subjects;

public class PublishSubject<T> {
}
