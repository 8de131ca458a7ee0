package com.au.solvevex.helpers.models;

/**
 * A contact group; p_ContactList keeps one but fills none.
 */
public class b_Contact_Group {
}
