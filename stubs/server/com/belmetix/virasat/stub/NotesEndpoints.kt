/* The stand-in server's notes endpoints (see StubServer.kt). */
package com.belmetix.virasat.stub

internal fun StubServer.notesEndpoints() {
}
