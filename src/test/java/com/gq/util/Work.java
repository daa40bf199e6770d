package com.gq.util;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

/** Test helper: a clean ./src in the test working directory (target/test-work), read and compile. */
class Work {
	/** The local MariaDB that .ci/run sets up. */
	static final String[] DB = { "org.hibernate.dialect.MySQL5Dialect", "jdbc:mariadb://localhost:3306/codegen",
			"codegen", "codegen", "org.mariadb.jdbc.Driver", "true" };

	static void reset() {
		assertFalse("run from target/test-work, not the project root", new File("pom.xml").exists());
		delete(new File("src"));
		delete(new File("WebRoot"));
		new File("src").mkdirs();
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) for (File c : children) delete(c);
		f.delete();
	}

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
	}

	/** Key int id, String name of length 20, double price. */
	static List<Property> columns() {
		return new ArrayList<Property>(Arrays.asList(new Property(0, "int", "id"),
				new Property(20, "String", "name"), new Property(0, "double", "price")));
	}

	/** Compiles src/com/gq/<name>.java for each name against the test classpath; 0 when it compiles. */
	static int compile(String... names) {
		List<String> args = new ArrayList<String>(Arrays.asList("-cp", System.getProperty("java.class.path")));
		for (String name : names) args.add("src/com/gq/" + name + ".java");
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
	}
}
