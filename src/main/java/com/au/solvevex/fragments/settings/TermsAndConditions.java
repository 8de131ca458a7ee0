package com.au.solvevex.fragments.settings;

/**
 * Only named by Settings: shows its title.
 */
public class TermsAndConditions extends AboutUs {
}
