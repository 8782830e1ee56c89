/*
 * Single-value enum; CAR's name is the settings' default parking vehicle.
 */
package com.dalviria.mobile.navigation.kolkatametronavigator.metro;

/**
 * Vehicles that a metro station's parking takes.
 */
public enum ParkingAttributes {
	CAR
}
