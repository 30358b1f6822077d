/*
 * Enumerates access-point categories, each carrying an integer code, and maps codes to constants
 * through int2Cat. Parcel transfer uses the constant's name rather than its code: writeToParcel
 * writes name() and CREATOR reads it back with valueOf. Renaming a constant therefore breaks
 * parcels made with the old name, while changing a code does not.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

public enum WeFiApCategories implements Parcelable
{
/*
The following enumeration defines AP Categories.
Use it to define the category of the AP (Attribute of WeFiExtendedApInfo).
*/
	// AP category is unknown
	UNKNOWN (-1),
	
	// Default category
	DEFAULT (0),

	// Restaurants
	RESTAURANT (1),
	
	// Reserved
	RESERVED1 (2),
	
	// Transportation
	TRANSPORTATION (3),

	// Parks
	PARK (4),
	
	// Librarys
	LIBRARY (5),

	// Hotels
	HOTEL (7),
	
	// Coffee Shops
	COFFEESHOP (8),
	
	// Recreations
	RECREATION (9),
	
	// Offices
	OFFICE (10),
	
	// Medical
	MEDICAL (11),
	
	// Community
	COMMUNITY (12),
	
	// Retails
	RETAIL (13),
	
	// Others
	OTHER (14),
	
	// Schools
	SCHOOL (17),
	
	// Educations
	EDUCATION (18),

	// Book Stores
	BOOK_STORE (19),
	
	// Airports
	AIRPORT (20),
	
	// Ports
	PORT (21),

	// Entertainment	
	ENTERTAINMENT (22),
	
	// Camping
	CAMPING (23),

	// Malls
	MALL (24),

	// Clubs
	CLUB (25),
	
	// Shops
	SHOP (26),
	
	// Business
	BUSINESS (27),
	
	// Hospitals
	HOSPITAL (28),
	
	// Tourist/Touristic
	TOURIST (29),
	
	// Residential
	RESIDENTIAL (30),

	// Organization
	ORGANIZATION (31);

/**
 * Numeric code passed to the constructor; the codes are not contiguous and skip values such as 6,
 * 15 and 16.
 */
private final int m_Value;

public int getValue()
{
	return m_Value;
}

public static WeFiApCategories int2Cat(int intCat)
{
	// Any code not listed below stays UNKNOWN. For example, int2Cat(6) and int2Cat(-1) both return
	// UNKNOWN, and int2Cat(2) also returns UNKNOWN because no case maps to RESERVED1.
	WeFiApCategories cat = WeFiApCategories.UNKNOWN;
	switch (intCat)
	{
		case 0:
			cat = WeFiApCategories.DEFAULT;
		break;
		case 1:
			cat = WeFiApCategories.RESTAURANT;
		break;
		case 3:
			cat = WeFiApCategories.TRANSPORTATION;
		break;
		case 4:
			cat = WeFiApCategories.PARK;
		break;
		case 5:
			cat = WeFiApCategories.LIBRARY;
		break;
		case 7:
			cat = WeFiApCategories.HOTEL;
		break;
		case 8:
			cat = WeFiApCategories.COFFEESHOP;
		break;
		case 9:
			cat = WeFiApCategories.RECREATION;
		break;
		case 10:
			cat = WeFiApCategories.OFFICE;
		break;
		case 11:
			cat = WeFiApCategories.MEDICAL;
		break;
		case 12:
			cat = WeFiApCategories.COMMUNITY;
		break;
		case 13:
			cat = WeFiApCategories.RETAIL;
		break;
		case 14:
			cat = WeFiApCategories.OTHER;
		break;
		case 17:
			cat = WeFiApCategories.SCHOOL;
		break;
		case 18:
			cat = WeFiApCategories.EDUCATION;
		break;
		case 19:
			cat = WeFiApCategories.BOOK_STORE;
		break;
		case 20:
			cat = WeFiApCategories.AIRPORT;
		break;
		case 21:
			cat = WeFiApCategories.PORT;
		break;
		case 22:
			cat = WeFiApCategories.ENTERTAINMENT;
		break;
		case 23:
			cat = WeFiApCategories.CAMPING;
		break;
		case 24:
			cat = WeFiApCategories.MALL;
		break;
		case 25:
			cat = WeFiApCategories.CLUB;
		break;
		case 26:
			cat = WeFiApCategories.SHOP;
		break;
		case 27:
			cat = WeFiApCategories.BUSINESS;
		break;
		case 28:
			cat = WeFiApCategories.HOSPITAL;
		break;
		case 29:
			cat = WeFiApCategories.TOURIST;
		break;
		case 30:
			cat = WeFiApCategories.RESIDENTIAL;
		break;
		case 31:
			cat = WeFiApCategories.ORGANIZATION;
		break;
	}
	return cat;
}
////////////////////////////////////////////
//Implemented  as Parcelable
////////////////////////////////////////////

public void writeToParcel(Parcel out)
{
	// Writes the constant's name, not getValue(); the two-argument override below and
	// WeFiExtendedApInfo both route through here.
	out.writeString(name());
}
@Override
public void writeToParcel(Parcel dest, int flags) 
{
	writeToParcel(dest);
}
@Override
public int describeContents() 
{
	// Returns 0 because the parcel holds only a string and no file descriptors.
	return 0;
}
public static final Parcelable.Creator<WeFiApCategories> CREATOR = new Parcelable.Creator<WeFiApCategories>() 
{
	@Override
	public WeFiApCategories createFromParcel(Parcel in) 
	{
		// valueOf throws IllegalArgumentException when the string is not an exact constant name
		// and NullPointerException when it is null.
		return WeFiApCategories.valueOf(in.readString());
	}
	@Override
	public WeFiApCategories[] newArray(int size) 
	{
		return new WeFiApCategories[size];
	}
};
	
	
/**
 * Runs once per constant at class load to store its code.
 */
WeFiApCategories(int value)
{
	m_Value = value;
}

}
