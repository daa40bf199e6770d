/*
 * Generates the Java source for one entity's Hibernate DAO layer. It writes an interface into
 * src/<package path>/dao and an implementation into src/<package path>/dao/impl, both declaring
 * save, delete, findById and findAll. The key Property supplies findById's parameter type and
 * name, and classObject supplies the entity parameter name. The implementation extends BaseDaoImpl
 * and calls an unqualified getSession(), so it compiles only against a generated
 * BaseDao/BaseDaoImpl pair in the same package tree. I/O failures are printed, not thrown.
 */
package com.gq.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the per-class dao interface and its Hibernate implementation, with the methods that the
 * generated ServiceImpl calls. Run hibernateBaseDaoCreate and hibernateBaseDaoImplCreate first.
 */
public class CodeHibernateUtil {
	public static void hibernateDaoCreate(Property keyProperty,String packageName, String className,String classObject){
		try {
			// The path is relative to the working directory, with package dots turned into
			// folders, so "com.gq" gives src/com/gq/dao.
			File f = new File("src/"+packageName.replace(".", "/")+"/dao");
			// mkdirs also creates missing parents; without it the FileWriter below fails on a
			// fresh tree.
			if(!f.exists()) f.mkdirs();//判断目录存在
			System.out.println(f.getPath());
			// FileWriter truncates an existing file, so a rerun replaces UserDao.java for
			// className "User".
			FileWriter fw = new FileWriter(f.getPath()+"/"+className+"Dao.java");
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("package "+packageName+".dao;\n");
			bw.write("import "+packageName+".model."+className+";\n");
			bw.write("import java.util.List;\n");
			bw.write("public interface "+className+"Dao extends BaseDao {\n");
			bw.write("\tpublic void save("+className+" "+classObject+");\n");
			bw.write("\tpublic void delete("+className+" "+classObject+");\n");
			// The type is whatever getPtype returns at call time; CodeUtilTest shows
			// hibernateMappingCreate turning "int" into "Integer", giving findById(Integer id).
			bw.write("\tpublic "+className+" findById("+keyProperty.getPtype()+" "+keyProperty.getPname()+");\n");
			bw.write("\tpublic List findAll();\n");
			bw.write("}\n");
			bw.flush();
			bw.close();//关闭缓冲流
		} catch (IOException e) {
			// The exception is swallowed here, so a caller cannot tell that the file was not
			// written.
			e.printStackTrace();
		}
	}
	public static void hibernateDaoImplCreate(Property keyProperty,String packageName, String className,String classObject){
		try {
			File f = new File("src/"+packageName.replace(".", "/")+"/dao/impl");
			if(!f.exists()) f.mkdirs();//判断目录存在
			System.out.println(f.getPath());
			FileWriter fw = new FileWriter(f.getPath()+"/"+className+"DaoImpl.java");
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("package "+packageName+".dao.impl;\n");
			bw.write("import "+packageName+".model."+className+";\n");
			bw.write("import "+packageName+".dao."+className+"Dao;\n");
			bw.write("import java.util.List;\n");
			bw.write("public class "+className+"DaoImpl extends BaseDaoImpl implements "+className+"Dao {\n");
			bw.write("\tpublic void save("+className+" "+classObject+"){\n");
			bw.write("\t\tgetSession().save("+classObject+");\n");
			bw.write("\t}\n");
			bw.write("\tpublic void delete("+className+" "+classObject+"){\n");
			bw.write("\t\tgetSession().delete("+classObject+");\n");
			bw.write("\t}\n");
			bw.write("\tpublic "+className+" findById("+keyProperty.getPtype()+" "+keyProperty.getPname()+"){\n");
			// Session.get looks up by entity class and key and returns null when no row matches,
			// so the generated findById can return null.
			bw.write("\t\treturn ("+className+")getSession().get("+className+".class, "+keyProperty.getPname()+");\n");
			bw.write("\t}\n");
			bw.write("\tpublic List findAll(){\n");
			// The HQL entity name is the bare className, so "User" yields "from User", returned as
			// a raw List.
			bw.write("\t\treturn getSession().createQuery(\"from "+className+"\").list();\n");
			bw.write("\t}\n");
			bw.write("}\n");
			bw.flush();
			bw.close();//关闭缓冲流
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
