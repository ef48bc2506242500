/*
 * Loads key=value settings from a config file into a shared static map and serves typed lookups
 * that fall back to a caller's default. readfile opens the first of two paths that exists,
 * lowercases keys and keeps only lines that split into exactly two parts. Each getter calls
 * readfile while initialized is false, then parses the stored value.
 */
package re.anywhere.confedit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import re.anywhere.client5.RobotClient;

public class ReadConfig {
  public static String configFileName=RobotClient.configFileName;
  /**
   * Used only when the first path does not exist.
   */
  public static String configFileName2="/data/data/re.anywhere.client5/robot.conf";
  public static HashMap<String, String> configuration = new HashMap<String, String>();
  public static boolean initialized=false;
  private static String temp=" ";

  public final static int readfile(){
    initialized=false;
    File checkthisfile=new File(configFileName);
    if (!checkthisfile.exists())
      checkthisfile=new File(configFileName2);
    if (checkthisfile.exists() && checkthisfile.isFile())
      try {
        FileReader freader = new FileReader(checkthisfile);
        BufferedReader idreader = new BufferedReader(freader, 2048);
        // Set as soon as the file opens, so a later read error still stops the getters from
        // rereading.
        initialized=true;
        do {
          boolean good=true;
          temp=idreader.readLine();
          if (temp!=null && temp.contains("=")) 
          {
            String[] line=temp.split("\\s*=\\s*");
            if (line.length==2 && line[0].toLowerCase().startsWith("ip")){
              if (!line[1].matches("\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?")) good=false;
            }
            if (line.length!=2) good=false;
            if (good)
              configuration.put(line[0].toLowerCase(), line[1]);
          }
        } while (temp!=null);
        idreader.close();
        freader.close();
        System.gc();

      } 
      catch (FileNotFoundException e) {
        // Codes: -1 not found, -2 read error, -3 no regular file at either path; getters treat any
        // negative code as failure.
        return -1;
      }
      catch (IOException e) {
        return -2;
      }
    else return -3;
    return 0;
  }
  
  public static boolean getboolean(String key, boolean def){
    if (initialized || readfile()>=0){
      temp=configuration.get(key);
      if (temp!=null)
        try{
          // parseBoolean does not throw: any value other than "true", in any case, gives false
          // rather than the default.
          def=Boolean.parseBoolean(temp.trim());
        }catch(Exception e){}
    }      
    return  def;
  }
  
  public static String getstring(String key, String def){
    if (initialized || readfile()>=0){
      temp=configuration.get(key);
      if (temp!=null)
        try{
          def=temp.trim();
        }catch(Exception e){}
    }
    return  def;
  }

  public static long getint(String key, long def){
    if (initialized || readfile()>=0){
      temp=configuration.get(key);
      if (temp!=null)
        try{
          // A value outside int range, such as "3000000000", fails to parse and returns the
          // default.
          def=Integer.parseInt(temp.trim());
        }catch(Exception e){}
    }
    return  def;
  }

  public static double getreal(String key, double def){
    if (initialized || readfile()>=0){
      temp=configuration.get(key);
      if (temp!=null)
        try{
          def=Double.parseDouble(temp.trim());
        }catch(Exception e){}
    }
    return  def;
  }

  /**
   * Read a file
   * 
   * @param filePath
   * @return contents of the file
   * @throws java.io.IOException
   */
  public static String readFileAsString(String filePath) 
  throws java.io.IOException{
    StringBuffer fileData = new StringBuffer(1000);
    BufferedReader reader = new BufferedReader(
        new FileReader(filePath));
    char[] buf = new char[1024];
    int numRead = 0;
    // Appends chunks of up to 1024 chars until read returns -1 at end of file.
    while((numRead=reader.read(buf)) != -1){
        String readData = String.valueOf(buf, 0, numRead);
        fileData.append(readData);
        buf = new char[1024];
    }
    reader.close();
    return fileData.toString();
  }


}
