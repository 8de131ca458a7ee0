/*
 * Parses an XML contact-list response with SAX into b_Contact objects. The constructor runs the
 * whole parse, so results are ready when it returns. The parser's callbacks share the current
 * contact and a text buffer: each item element becomes a contact, and closing the data element
 * appends fixed menu entries and attaches the full list to the contact that getContact returns.
 * Parse errors are printed and swallowed, so after a failure getContact can be null or hold a
 * contact without its list.
 */
package com.au.solvevex.helpers.parser;

import android.util.Log;

import com.au.solvevex.helpers.models.b_Contact;
import com.au.solvevex.helpers.models.b_Contact_Group;
import com.au.solvevex.helpers.models.b_Contact_Group_User;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class p_ContactList extends DefaultHandler {
	/**
	 * contactList collects the parsed items followed by the fixed menu entries, while
	 * edcontactList holds only the parsed items.
	 */
	ArrayList<b_Contact> contactList = new ArrayList<b_Contact>();
	ArrayList<b_Contact> edcontactList = new ArrayList<b_Contact>();
	private b_Contact contact;
	private b_Contact_Group contact_group;
	private b_Contact_Group_User contact_group_user;
	private String tempVal;
	private StringBuffer tempVal1;
	private StringBuffer tempValBuffer;
	private InputStream inStream;

	public p_ContactList(InputStream aWebserviceResponse) {
		inStream = aWebserviceResponse;
		contactList.clear();
		parseDocument();
	}

	private void parseDocument() {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Do not resolve external entities; parsers that lack these features still parse as before
		try {
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
		}
		try {
			System.out.println("ss1");
			SAXParser sp = spf.newSAXParser();
			// parse calls back into this handler's startElement, characters and endElement on the
			// same thread before it returns.
			sp.parse(inStream, this);
		} catch (SAXException se) {
			System.out.println(se+"SAXException");
		} catch (ParserConfigurationException pce) {
			System.out.println(pce+"SAXException");

		} catch (IOException ie) {
			System.out.println(ie+"SAXException");
		} catch (Exception e) {

		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException {

		/** check if starts with Item then add a instance for contact **/
		tempVal = "";
		if (qName.trim().equalsIgnoreCase("item")) {
			contact = new b_Contact();
		}
		// characters can deliver one text node in several chunks, so chunks are appended; because
		// the buffer is reset at each element start, a leaf element's end sees only its own text.
		tempValBuffer = new StringBuffer();
	}

	@Override
	public void characters(char[] ch, int start, int length)throws SAXException {
		tempVal = new String(ch, start, length);
		tempValBuffer.append(tempVal);

	}

	@Override
	public void endElement(String uri, String localName, String qName)throws SAXException {

		/** Check end node Display name add it to the contact obj **/
		if (qName.equalsIgnoreCase("DisplayName")) {
			Log.d("Gallery ID ",tempValBuffer.toString());
			contact.setContactName(tempValBuffer.toString());
		}

		/** Check end node Phone number add it to the contact obj **/
		if (qName.equalsIgnoreCase("Call")) {
			contact.setContactPhoneNumber(tempValBuffer.toString());
		}

		/** Check end node match to ITEM node add it to the list obj **/
		if (qName.equalsIgnoreCase("item")) {
			// Parsed items are always marked not red; the only red entry is the fixed Help Me
			// entry added below.
			contact.setRed(false);
			edcontactList.add(contact);
			contactList.add(contact);
			contact.setEdcontactList(edcontactList);
		}

		/** Add home screen buttons at end of the parse document */
		if (qName.equalsIgnoreCase("data")) {

			b_Contact contact1 = new b_Contact();

			contact1.setContactName("Help Me");
			contact1.setRed(true);
			contact1.setContactPhoneNumber("");
			contactList.add(contact1);

			 b_Contact contact2 = new b_Contact();
			 contact2.setContactName("Location");
			 contact2.setContactPhoneNumber("");
			 contactList.add(contact2);
			 		 
			 b_Contact contact3 = new b_Contact();
			 contact3.setContactName("Upload Message/Image or Video");
			 contact3.setContactPhoneNumber("");
			 contactList.add(contact3);

			 b_Contact contact4 = new b_Contact();
			 contact4.setContactName("Emergency Directory");
			 contact4.setContactPhoneNumber("");
			 contactList.add(contact4);

			 b_Contact contact6 = new b_Contact();
			 contact6.setContactName("Check-in");
			 contact6.setContactPhoneNumber("");
			 contactList.add(contact6);

			 b_Contact contact8 = new b_Contact();
			 contact8.setContactName("Group Sms");
			 contact8.setContactPhoneNumber("");
			 contactList.add(contact8);

			 b_Contact contact9 = new b_Contact();
			 contact9.setContactName("Roll Call");

			 contactList.add(contact9);

			 b_Contact contact10 = new b_Contact();
			 contact10.setContactName("Site Plane");
			 contactList.add(contact10);
			 
			 b_Contact contact20 = new b_Contact();
			 contact20.setContactName("Situation Room");
			 contactList.add(contact20);
			 
			 b_Contact contact14 = new b_Contact();
			 contact14.setContactName("Push To Talk");
			 contactList.add(contact14);
			 
			 b_Contact contact16 = new b_Contact();
			 contact16.setContactName("CO2 Emissions Calculator");
			 contactList.add(contact16);
			 
			 b_Contact contact15 = new b_Contact();
			 contact15.setContactName("Log Out");
			 contactList.add(contact15);
			 
			 b_Contact contact17 = new b_Contact();
			 contact17.setContactName("Version2.0v");
			 // Only this entry has the version flag set.
			 contact17.setVersion(true);
			 contactList.add(contact17);

			// The last parsed item receives the full list and becomes the result of getContact;
			// with no items, a new contact carries it.
			if (contact == null) {
				contact = new b_Contact();
			}
			contact.setContactList(contactList);
			setContact(contact);
		}

	}

	public b_Contact getContact() {

		return contact;
	}

	public void setContact(b_Contact contact) {
		this.contact = contact;
	}

	public b_Contact_Group getContact_group() {
		return contact_group;
	}

	/**
	 * Java chooses between the setContact overloads by argument type; this one fills contact_group
	 * and leaves the current contact untouched.
	 */
	public void setContact(b_Contact_Group contact_group) {
		this.contact_group = contact_group;
	}

	public b_Contact_Group_User getContact_group_user() {
		return contact_group_user;
	}

	public void setContact(b_Contact_Group_User contact_group_user) {
		this.contact_group_user = contact_group_user;
	}
	
	private static int showRandomInteger(int aStart, int aEnd, Random aRandom) {
	    if ( aStart > aEnd ) {
	      throw new IllegalArgumentException("Start cannot exceed End.");
	    }
	    //get the range, casting to long to avoid overflow problems
	    long range = (long)aEnd - (long)aStart + 1;
	    // compute a fraction of the range, 0 <= frac < range
	    long fraction = (long)(range * aRandom.nextDouble());
	    // With aStart 1 and aEnd 6, range is 6, and a nextDouble of 0.5 gives fraction 3 and a
	    // result of 4; nextDouble stays below 1, so the result never exceeds aEnd.
	    int randomNumber =  (int)(fraction + aStart);    
	    Log.d("dd","Generated : " + randomNumber);
	    return randomNumber;
	  }
}
