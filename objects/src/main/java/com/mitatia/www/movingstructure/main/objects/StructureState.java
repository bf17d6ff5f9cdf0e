/*
 * Lists the two states a structure can hold: Build or Moving.
 */
package com.mitatia.www.movingstructure.main.objects;

public enum StructureState {
    Build,
    Moving;
}
