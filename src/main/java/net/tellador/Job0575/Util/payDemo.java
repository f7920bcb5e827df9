/*
 * Declares payDemo, whose pay method has an empty body, so calling it has no effect.
 */
package net.tellador.Job0575.Util;

public class payDemo {

    public void pay() {
    }
}
