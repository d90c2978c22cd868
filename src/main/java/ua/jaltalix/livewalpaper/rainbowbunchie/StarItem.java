/*
 * A single moving point: Move adds its velocity once per call and wraps a coordinate that leaves
 * 0..w or 0..h to the opposite edge, and Render draws it white.
 */
package ua.jaltalix.livewalpaper.rainbowbunchie;

import android.graphics.Canvas;
import android.graphics.Paint;

public class StarItem 
{
	
private float x;

private float y;

private float sx;

private float sy;

StarItem()
{
x = 0;
y = 0;
sx = 0;
sy = 0;
}

StarItem(int x,int y,float sx,float sy)
{
this.x = x;
this.y = y;
this.sx = sx;
this.sy = sy;
}

void Move(int w,int h)
{
x += sx;
if(x > w)
x = 0;
if(x < 0)
x = w;
y += sy;
if(y > h)
y = 0;
if(y < 0)
y = h;
}


void Render(Canvas canvas)
{
Paint white_brush = new Paint();
white_brush.setColor(0xffffffff);
canvas.drawPoint(x, y, white_brush);
}
}
