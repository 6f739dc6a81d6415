/*
 * Declares Tip as a class with no properties, constructor parameters or members.
 */
package com.belmetix.virasat.models

class Tip
