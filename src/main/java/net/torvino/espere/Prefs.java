/*
 * Keeps user preferences in one Properties object. The defaults are set first, and any values in
 * config.prop, inside the .espere directory under the user's home, then override them; a missing
 * or unreadable file leaves the defaults in place. write saves every value back to that file,
 * creating the directory if needed, and reports failure as false.
 */
package net.torvino.espere;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

class Prefs {
  private Properties p;
  private String path;
  
  Prefs() {
   Properties sp = System.getProperties();
   p = new Properties();
   path = sp.getProperty("user.home", ".") + "/.espere";
   p.setProperty("nick", "Espere");
   p.setProperty("save_on_exit", "yes");
   p.setProperty("download_dir", "/zero/old/cam/mp3");
   try {
    FileInputStream fis = new FileInputStream(path+"/config.prop");
    p.load(fis);
    fis.close();
   }
   catch (FileNotFoundException fnf) {
   }
   catch (Exception e) {
   }
  }
  void set(String id, String value) {
    p.setProperty(id, value);
  }

  String get(String id) {
    return p.getProperty(id);
  }

  boolean write() {
   File f = new File(path);
   // A plain file at the directory's path blocks saving rather than being replaced.
   if(f.exists()) {
    if(f.isFile()) {
     return false;
    }
   }
   else {
    if (! f.mkdirs()) {
     return false;
    };
   }
   try  {
    FileOutputStream fos = new FileOutputStream(path+"/config.prop");
    p.store(fos, "préférences utilisateur pour espere");
    fos.close();
    return true;
   }
   catch (FileNotFoundException fnf) {
    return false;
   }
   catch (IOException ioe) {
    return false;
   }
  }
}
