/*
 * Checks that a call to the admob plug-in succeeds and returns its version, while an unknown sdk
 * name makes the call return false.
 */
package org.ralnevo.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RalnevoTest extends HostTestCase {
    @Test
    public void routesCommandsByPluginName() throws Exception {
        assertTrue(call("admob", "getVersion", "{}"));
        assertEquals("20.2.0", result.getString("version"));
        assertFalse(call("nosuchsdk", "getVersion", "{}"));
    }
}
