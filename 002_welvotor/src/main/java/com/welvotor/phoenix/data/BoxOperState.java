package com.welvotor.phoenix.data;

/**
 * The Enum BoxOperState.
 */
public enum BoxOperState {
	
	/** In service state. */
	IN_SERVICE,
	
	/** Out of service state. */
	OUT_OF_SERVICE
}
