/*
 * Geometry helpers for a 480x800 screen. They give the distance between two points (as coordinates
 * or Vector2), round to two decimals, compute the angle from one point to another, and move an
 * entity's position to a centred, bottom-up origin.
 */
package com.dalratia.base;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.Entity;

public class GameTools {
	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;
	
	public float DistanceFromOneToOne(float mx,float my,float ex,float ey){
		float mDistance = (float)Math.sqrt((mx-ex)*(mx-ex) + (my-ey)*(my-ey));
		return mDistance;
	}
	
	public float KeepTwoDecimals(float number){       
		// Example: 3.14159 * 100 rounds to the int 314, and the float cast before dividing keeps
		// 3.14 instead of truncating to 3.
		float realnumber = (float)Math.round(number * 100) / 100;       
		return realnumber;   
	}  
	
	public float rotateFromPointToPoint(float startx,float starty,float endx,float endy){//2个点求旋转角度
	     //x=r*cos b;y=r*sin b;
	     float k1=endy-starty;//y方向距离
	     float k2=endx-startx;//x方向距离
	     float b1 = (float)k1/k2;
	     float b2 = (float)Math.atan(b1);
	     float rotation = (float)(Math.toDegrees(b2));
	     //如果第二个点小于第一个点，要以第二个点作为圆心来进行本身夹角的加工
	     if(endx<startx)
	         rotation = (float)(Math.toDegrees(b2)+ 180.0);
	     // The result is negated. For example, (0,0) to (1,1) gives atan(1) = 45, returned as -45;
	     // (0,0) to (-1,1) gives -45 + 180 = 135, returned as -135.
	     return -rotation;
	}
	
	public float getDistance(Vector2 src,Vector2 des){
        return (float)Math.sqrt((des.x-src.x)*(des.x-src.x)+(des.y-src.y)*(des.y-src.y));
   }
	
	public void TransferPosition(Entity entity){
		// Example: an entity at (100,200) sized 40x60 moves to (120, 800-200-30 = 570).
		entity.setPosition(entity.getX()+entity.getWidth()*0.5f,
				CAMERA_HEIGHT-entity.getY()-entity.getHeight()*0.5f);
	}
	
}
