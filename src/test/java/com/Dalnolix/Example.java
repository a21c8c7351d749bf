package com.Dalnolix;

import org.junit.Test;

/** The README's example. */
public class Example extends Host {

	@Test
	public void calls() throws Exception {
		for (String call : System.getProperty("calls", "cpu").split(";")) {
			System.out.println("MyFun(" + call + ") returned " + call((Object[]) call.split(",", -1)));
			Thread.sleep(300);
			idle();
		}
	}
}
