/*
 * Stand-in for achartengine, written for this project: how one series is drawn.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Unlike achartengine, where this class extends SimpleSeriesRenderer, this stub holds its few
 * settings itself.
 */
public class XYSeriesRenderer implements Serializable
{
    private int color = Color.BLUE;
    private float lineWidth = 1;
    private int annotationsColor = Color.GRAY;
    private float annotationsTextSize = 10;
    private float pointStrokeWidth = 1;

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public float getLineWidth()
    {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth)
    {
        this.lineWidth = lineWidth;
    }

    public int getAnnotationsColor()
    {
        return annotationsColor;
    }

    public void setAnnotationsColor(int annotationsColor)
    {
        this.annotationsColor = annotationsColor;
    }

    public float getAnnotationsTextSize()
    {
        return annotationsTextSize;
    }

    public void setAnnotationsTextSize(float annotationsTextSize)
    {
        this.annotationsTextSize = annotationsTextSize;
    }

    public float getPointStrokeWidth()
    {
        return pointStrokeWidth;
    }

    public void setPointStrokeWidth(float pointStrokeWidth)
    {
        this.pointStrokeWidth = pointStrokeWidth;
    }
}
