/* The stand-in server's catalogue endpoints (see StubServer.kt). */
package com.belmetix.virasat.stub

internal fun StubServer.catalogueEndpoints() {
}
