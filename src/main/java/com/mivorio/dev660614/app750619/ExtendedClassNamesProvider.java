/*
 * Subtype of ClassNamesProvider that declares no methods of its own.
 */
package com.mivorio.dev660614.app750619;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
