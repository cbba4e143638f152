package com.drarivel.thomas.lib;

/**
 * This base class, and it's derivatives, provides building blocks for
 * applications.  Primarily the base elemets provide classes such support
 * for version identifaction.<p>
 *
 * Sub-classes much at least define:<br>
 *  the string 'toString()' shall be used to return OO's toString
 * representation plus any local text.<br>
 *  'getVersion_short()' shall return a numeric version value.  Later
 *  numbers shall sort higher than earlier ones.<br>
 *  'getVersion_long()' shall include any information from
 *  'getVersion_short()' plus any other verion information such
 *  as build date and time.
 */
public abstract class Base{
    /** Provides version this Base class... this class */
    protected double _baseClassVersion(){ return 1.0; };
    /**
     * Later builds must return a higher number so versions compare numerically.
     */
    public abstract Double getVersion_short();
    public abstract String getVersion_long();
    /**
     * Redeclared abstract so each subclass must write its own toString instead of inheriting
     * Object's.
     */
    public abstract String toString();


}
