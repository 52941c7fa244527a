/*
 * Maps manufacturer codes, held as 32-bit int constants, to display names. TransformManuf compares
 * a given code against each constant in turn and returns the matching name, or an empty string
 * when none matches. The two static arrays pair the same codes with a second set of name spellings
 * by index. TransformManuf does not read those arrays, so the two name sources are kept apart.
 */
package com.rallavex.proximo.h323.media;

public class Manuf {
	/**
	 * Codes with the top bit set are negative ints, so a code must be compared as an int.
	 */
	public final static int RALLAVEX         = 0xB5002331;
	public final static int POLYCOMPUBLIC    = 0xB5005050;
	public final static int PICTURETEL       = 0xB5000001;
	public final static int ACCORD           = 0x580000AC;
	public final static int VTEL           = 0xB5000003;
	public final static int TANDBERG        = 0x82010100;
	public final static int CLI           = 0xB5000000;
	public final static int ERIS      = 0xB5000005;
	public final static int ATT_WORLDWORX   = 0xB5000007;
	public final static int VIDEOSERVER = 0xB5000009;
	public final static int ATT_STARPOINT = 0xB5000010;
	public final static int NETSCAPE = 0xB5000011;
	public final static int CISCO = 0xB5000012;
	public final static int ATT = 0xB5000120;
	public final static int LUCENTELEMEDIA  = 0xB5000247;
	public final static int DATABEAM = 0xB5004442;
	public final static int FIRSTVIRTUAL  = 0xB5004656;
	public final static int LUCENTTECH = 0xB5004C54;
	public final static int PARADYNE = 0xB5005044;
	public final static int MICROSOFT = 0xB500534C;
	public final static int SMITHMICRO = 0xB5007674;
	public final static int INTEL = 0xB5008080;
	/**
	 * The high bytes vary between codes: most begin with 0xB5, but others begin with 0xB4, 0x58,
	 * 0x82, 0x01, 0x00, 0x59 or 0x3D, so a code can only be identified by comparing its whole
	 * value.
	 */
	public final static int ZYDACRON = 0x01010002;
	public final static int SONY = 0x00002D00;
	public final static int BRITISH_TELECOM = 0xB4000000;
	public final static int GPT = 0xB4001000;
	public final static int MOTION_MEDIA = 0xB4004200;
	public final static int DATACONNECTION= 0xB4004400;
	public final static int MADGENETWORKS = 0xB4004D00;
	public final static int NEC = 0x00004900;
	public final static int AVAYA = 0xB5001001;
	public final static int VCON = 0x58000001;
	public final static int SORENSONVISION = 0xB5005356;
	public final static int AETHRA = 0x5900AE03;
	public final static int FRANCETELECOM = 0x3D010110;
	public final static int SCOTTY = 0xB5005A79;

	
	/**
	 * Tests the code against each constant with ==, from top to bottom, and takes the first match.
	 * All the constants differ, so at most one branch can match and the order only affects speed.
	 * For example 0xB5000012 fails the earlier tests and yields "Cisco", while 0x12345678 matches
	 * nothing and yields the default.
	 */
	public static String TransformManuf(int manufCode)
	{
		// Returned unchanged when no branch matches, so an unknown code never produces null.
		String manufString = "";
		// The bare 0x2331, without the upper bytes, is treated like RALLAVEX.
		if (manufCode == RALLAVEX || manufCode == POLYCOMPUBLIC || manufCode == 0x2331)
			manufString = "Rallavex";
		else if (manufCode == PICTURETEL)
			manufString = "PictureTel";
		else if (manufCode == ACCORD)
			manufString = "Accord";
		else if (manufCode == VTEL)
			manufString = "VTel";
		else if (manufCode == TANDBERG)
			manufString = "Tandberg";
		else if (manufCode == CLI)
			manufString = "CLI";
		else if (manufCode == ERIS)
			manufString = "Erissen";
		else if (manufCode == ATT_WORLDWORX)
			manufString = "ATT_Wordworx";
		else if (manufCode == VIDEOSERVER)
			manufString = "VideoServer";
		else if (manufCode == ATT_STARPOINT)
			manufString = "ATT_StarPoint";
		else if (manufCode == NETSCAPE)
			manufString = "NetScape";
		else if (manufCode == CISCO)
			manufString = "Cisco";
		else if (manufCode == ATT)
			manufString = "ATT";
		else if (manufCode == LUCENTELEMEDIA)
			manufString = "LucentTelMedia";
		else if (manufCode == DATABEAM)
			manufString = "DataBeam";
		else if (manufCode == FIRSTVIRTUAL)
			manufString = "FirstVirtual";
		else if (manufCode == LUCENTTECH)
			manufString = "LucentTech";
		else if (manufCode == PARADYNE)
			manufString = "Paradyne";
		else if (manufCode == MICROSOFT)
			manufString = "MicroSoft";
		else if (manufCode == SMITHMICRO)
			manufString = "SmithMicro";
		else if (manufCode == INTEL)
			manufString = "intel";
		else if (manufCode == ZYDACRON)
			manufString = "Zydacron";
		else if (manufCode == SONY)
			manufString = "Sony";
		else if (manufCode == BRITISH_TELECOM)
			manufString = "British_Telecom";
		else if (manufCode == GPT)
			manufString = "GPT";
		else if (manufCode == MOTION_MEDIA)
			manufString = "Motion_Media";
		else if (manufCode == DATACONNECTION)
			manufString = "DataConnection";
		else if (manufCode == MADGENETWORKS)
			manufString = "MadgenetWorks";
		else if (manufCode == NEC)
			manufString = "NEC";
		else if (manufCode == AVAYA)
			manufString = "Ayaya";
		else if (manufCode == VCON)
			manufString = "Vcon";
		else if (manufCode == SORENSONVISION)
			manufString = "SorenSonvision";
		else if (manufCode == AETHRA)
			manufString = "Aethra";
		else if (manufCode == FRANCETELECOM)
			manufString = "FranceTelecom";
		else if (manufCode == SCOTTY)
			manufString = "Scotty";
		return manufString;
	}
	
	
	/**
	 * Parallel to ManufIDname: entry i here pairs with entry i there, and both arrays hold 36
	 * entries. Adding, removing or reordering a code needs the same change at the same position in
	 * the other array. The array is package-private and not final, so code in this package can
	 * change entries.
	 */
	static int[] ManufIDnumber = { RALLAVEX, 
		POLYCOMPUBLIC,
		PICTURETEL,
		ACCORD,
		VTEL,
		TANDBERG,
		CLI,
		ERIS,
		ATT_WORLDWORX,
		VIDEOSERVER,
		ATT_STARPOINT,
		NETSCAPE,
		CISCO,
		ATT,
		LUCENTELEMEDIA,
		DATABEAM,
		FIRSTVIRTUAL,
		LUCENTTECH,
		PARADYNE,
		MICROSOFT, 
		SMITHMICRO,
		INTEL,
		ZYDACRON,
		SONY,
		BRITISH_TELECOM,
		GPT,
		MOTION_MEDIA,
		DATACONNECTION,
		MADGENETWORKS, 
		NEC,
		AVAYA,
		VCON,
		SORENSONVISION,
		AETHRA,
		FRANCETELECOM,
		SCOTTY
	};
	
	/**
	 * These spellings differ from the ones TransformManuf returns, for example "ERIS" here against
	 * "Erissen" there, so a name taken from one source will not always equal the name from the
	 * other.
	 */
	static String [] ManufIDname =  { "Rallavex", 
		"RallavexPublic",
		"Rallavex",
		"Accord",
		"VTEL",
		"Tandberg",
		"CLI",
		"ERIS",
		"AT&T_Worldworx",
		"VideoServer",
		"AT&T_Starpoint",
		"Netscape",
		"Cisco",
		"AT&T",
		"Lucent-Elemedia",
		"DataBeam",
		"First_Virtual",
		"Lucent_Tech.",
		"Paradyne",
		"Microsoft",
		"SmithMicro",
		"Intel",
		"Zydacron",
		"Sony",
		"British_Telecom",
		"GPT",
		"Motion_Media",
		"Data_Connection",
		"Madge_Networks",
		"NEC",
		"Avaya",
		"VCON",
		"Sorenson_Vision",
		"Aethra",
		"FranceTelecom",
		"Scotty"
	};

}
