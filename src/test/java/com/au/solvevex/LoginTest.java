package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonVariables;

import org.junit.Test;

public class LoginTest extends AppHost {

	@Test
	public void knownAccountReachesHome() {
		Main main = login();
		assertEquals("Home", Main.txtTitle.getText().toString());
		assertEquals("Ann", CommonVariables.first_name);
		assertTrue(CommonVariables.logged_in);
	}
}
