/*
 * Shared defaults and identifiers, read unqualified by classes that implement the interface.
 * DefaultName joins Programme and Version into "Java Espere v.prealpha", and DefaultServer and
 * DefaultPort prefill the server form.
 */
package net.torvino.espere;

interface Constantes {
	final static String Programme = "Java Espere" ;
	final static String Version = "prealpha" ;
	final static String Auteur = "auteur <auteur@espere.example>" ;
	final static int MaxChannels = 10 ;
	final static String DefaultChannel = "#console";
	final static String DefaultPort = "6667";
	final static String DefaultServer = "irc";
	final static String DefaultUser = "espere";
	final static String DefaultName = Programme + " v." + Version;

	/* le masque de la maitresse */

	final static String MasterIrcMask = "maitre!auteur@hote.example";
}
