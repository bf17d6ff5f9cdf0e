/*
 * Holds a single public no-argument method whose body is empty.
 */
package com.mitatia.www.api.config;

public class ConfigCreate {

    /**
     * Calling this returns at once and changes no state.
     */
    public void configCreate(){
    }

}
