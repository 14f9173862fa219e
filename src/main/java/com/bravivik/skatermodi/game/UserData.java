/*
 * Plain holder pairing an Actor with a name and the withRotation and withTranslation flags, which
 * default to true. The four-argument constructor builds on the two-argument one and then overrides
 * both flags.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class UserData
{
	public String name;
	public Actor actor;
	public boolean withRotation;
	public boolean withTranslation;
	
	public UserData()
	{
		name = "";
		withRotation = true;
		withTranslation = true;
	}
	
	public UserData(Actor actor,String name)
	{
		this.name = "";
		withRotation = true;
		withTranslation = true;
		this.actor  = actor;
		this.name = name;
	}
	
	public UserData(Actor actor,String name,boolean withRotation,boolean withTranslation)
	{
		this(actor,name);
		this.withRotation = withRotation;
		this.withTranslation = withTranslation;
	}
}
