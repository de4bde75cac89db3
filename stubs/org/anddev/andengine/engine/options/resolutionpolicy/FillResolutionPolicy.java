// Stand-in for AndEngine's FillResolutionPolicy, made for GameTest01: there is no surface to size.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
