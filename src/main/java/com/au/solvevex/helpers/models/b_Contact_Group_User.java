package com.au.solvevex.helpers.models;

/**
 * A member of a contact group; p_ContactList keeps one but fills none.
 */
public class b_Contact_Group_User {
}
