/*
 * Stand-in for Anko's bundleOf (org.jetbrains.anko, anko-commons), written from this project's callers: a Bundle
 * holding the given name-value pairs.
 */
package org.jetbrains.anko

import android.os.Bundle
import org.jetbrains.anko.internals.AnkoInternals

fun bundleOf(vararg params: Pair<String, Any?>): Bundle = AnkoInternals.fillBundle(Bundle(), params)
