/*
 * Guards the start-up order of the drawer classes. It loads them in a fresh class loader and
 * touches one DrawerScreens entry first. It then reads DrawerItems.items, expecting all five
 * entries in order with none null.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import java.net.URLClassLoader

class DrawerItemsTest {
    @Test
    fun itemsHoldEveryEntryWhenAnEntryIsReadFirst() {
        // a class loader of its own, so that no other test has initialized the classes yet
        val path = System.getProperty("java.class.path").split(File.pathSeparator).map { File(it).toURI().toURL() }
        // The platform loader as parent makes the app's classes load again in this loader.
        val loader = URLClassLoader(path.toTypedArray(), ClassLoader.getPlatformClassLoader())
        val nav = "com.norrilor.wallpaper.girls.cute.backgrounds.ui.nav"
        // true runs the entry's static initializer now, before DrawerItems.
        Class.forName("$nav.DrawerScreens\$Wallpapers", true, loader)
        val companion = Class.forName("$nav.DrawerItems", true, loader).getField("Companion").get(null)
        val items = companion.javaClass.getMethod("getItems").invoke(companion) as List<*>
        // A null element maps to null here, so an uninitialized entry would fail the comparison.
        assertEquals(listOf("Wallpapers", "Favorites", "Share", "Rate", "PrivacyPolicy"), items.map { it?.javaClass?.simpleName })
    }
}
