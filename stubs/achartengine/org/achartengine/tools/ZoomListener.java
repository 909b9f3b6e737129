/*
 * Stand-in for achartengine, written for this project: told of each zoom step and each reset of
 * a GraphicalView.
 */
package org.achartengine.tools;

public interface ZoomListener
{
    void zoomApplied(ZoomEvent e);

    void zoomReset();
}
