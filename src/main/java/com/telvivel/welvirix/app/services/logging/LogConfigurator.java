/*
 * Sets up Logback for the app and switches its outputs on and off at run time through static
 * methods. These methods share one logger context, the root logger and the appenders held in
 * static fields. configureLogging resets the context and, only when BuildFlags.alwaysTrue()
 * returns false, attaches a Logcat appender, prepares a size-rolled file appender in the first
 * external files directory and applies the stored level, file and UDP settings. setFileLogging,
 * setRemoteLogging and configureRemoteLogging later start, stop or retarget those appenders, and
 * the file appender exists only after configureLogging has found a directory. readLogFiles and
 * refreshMediaScanner act on every file in that directory.
 */
package com.telvivel.welvirix.app.services.logging;

import android.media.MediaScannerConnection;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.log4j.XMLLayout;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.util.StatusPrinter;

import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.util.BuildFlags;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.services.logging.udp.UdpLogAppender;
import com.telvivel.welvirix.hcpservice.LogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.LoggerFactory;

/**
 * Basic logger configurator
 */
public class LogConfigurator {

  /**
   * Size at which the active log file rolls over, parsed by FileSize.valueOf when the triggering
   * policy is built.
   */
  private static final String MAX_FILE_SIZE = "2MB";
  /**
   * The rolling window's upper index is this value minus one, so with 5 the archives run from
   * index 2 to 4.
   */
  private static final int MAX_LOG_FILES = 5;
  private static final String APP_LOG_NAME = "WelviRixAppLog";
  /**
   * Every appender and layout built here shares this context; reset() in configureLogging clears
   * its appenders before setup.
   */
  @SuppressWarnings({"squid:S3008", "squid:S3010"})
  private static final LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
  @SuppressWarnings({"squid:S3008", "squid:S3010"})
  private static final Logger rootLogger = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
  /**
   * Null until configureLogging finds a log directory; it is built there once and then started or
   * stopped by setFileLogging.
   */
  private static RollingFileAppender<ILoggingEvent> fileAppender;
  /**
   * Null while remote logging is off; setRemoteLogging creates it on activation and clears it on
   * deactivation.
   */
  private static UdpLogAppender remoteAppender;
  private static XMLLayout xmlLayout;
  /**
   * Stays null when no external files directory is available, which leaves fileAppender null and
   * makes listLogFiles return null.
   */
  private static String logDirectory;

  public static void configureLogging() {
    // Resetting first drops the appenders attached by any earlier call, so calling this again does
    // not stack duplicate outputs.
    loggerContext.reset();

    // All setup below runs only when BuildFlags.alwaysTrue() returns false; otherwise the context
    // is left reset with no appenders attached.
    if (!BuildFlags.alwaysTrue()) {
      // Logcat records time and level itself, so this pattern keeps only the thread and message;
      // the fuller pattern below is used for the file.
      PatternLayoutEncoder encoderCore = new PatternLayoutEncoder();
      encoderCore.setContext(loggerContext);
      encoderCore.setPattern("[%thread] %msg%n");
      encoderCore.start();

      PatternLayoutEncoder encoder =
          new PatternLayoutEncoder();
      encoder.setContext(loggerContext);
      encoder.setPattern("%d [%thread] %-5level/%logger{35} - %msg%n");
      encoder.start();

      //Setup android logging
      LogcatAppender logcatAppender = new LogcatAppender();
      logcatAppender.setContext(loggerContext);
      logcatAppender.setEncoder(encoderCore);
      logcatAppender.start();

      //Setup file logging
      File[] allExternalFilesDirs = ContextCompat.getExternalFilesDirs(Application.getInstance(), null);
      // Only the first entry, primary external storage, is used; ContextCompat returns a null
      // entry when that storage is unavailable.
      if (allExternalFilesDirs != null && allExternalFilesDirs[0] != null) {
        logDirectory = allExternalFilesDirs[0].getPath();
      }

      if (logDirectory != null) {

        fileAppender = new RollingFileAppender<>();
        fileAppender.setFile(logDirectory + "/" + APP_LOG_NAME + ".log");
        fileAppender.setContext(loggerContext);
        fileAppender.setEncoder(encoder);

        FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        // With min 2 and max 4, a rollover renames the active file to WelviRixAppLog_2.log and
        // shifts older archives up, dropping whatever passes _4, so at most three archives plus
        // the active file are kept.
        rollingPolicy.setMinIndex(2);
        rollingPolicy.setMaxIndex(MAX_LOG_FILES - 1);
        rollingPolicy.setFileNamePattern(logDirectory + "/" + APP_LOG_NAME + "_%i.log");
        rollingPolicy.setParent(fileAppender);
        rollingPolicy.setContext(loggerContext);
        // Both policies get their parent and context before start(), and they are attached to the
        // appender before setFileLogging starts it.
        rollingPolicy.start();

        SizeBasedTriggeringPolicy<ILoggingEvent> triggeringPolicy = new SizeBasedTriggeringPolicy<>();
        triggeringPolicy.setMaxFileSize(ch.qos.logback.core.util.FileSize.valueOf(MAX_FILE_SIZE));
        triggeringPolicy.setContext(loggerContext);
        triggeringPolicy.start();

        fileAppender.setRollingPolicy(rollingPolicy);
        fileAppender.setTriggeringPolicy(triggeringPolicy);

        // The appender is only built here; it is started and attached to the root logger only when
        // file logging is enabled in the settings.
        if (AppSettings.getFileLoggingEnabled().get()) {
          setFileLogging(true);
        }
      }


      rootLogger.addAppender(logcatAppender);
      // The level comes from stored settings; setLogLevel changes it later at run time.
      rootLogger.setLevel(AppSettings.getLogLevel().get());

      //Print result
      StatusPrinter.print(loggerContext);
      // Remote logging follows the stored on/off flag, and core logging in LogManager is started
      // last.
      setRemoteLogging(AppSettings.getUdpLoggingEnabled().get());
      LogManager.startCoreLogging();
    }
  }

  /**
   * Reconfigures and restarts the remote appender.
   *
   * @param hostAddress the remote host, the broadcast address if empty
   * @param port the remote port, the default port if empty
   */
  public static void configureRemoteLogging(String hostAddress, String port) {

    // Does nothing before setRemoteLogging has created the appender.
    if (remoteAppender != null) {
      if (remoteAppender.isStarted()) {
        // The appender is stopped before host and port change; if either argument is null it stays
        // stopped until a later call supplies both.
        remoteAppender.stop();
      }
      if (hostAddress != null && port != null) {
        if (hostAddress.isEmpty()) {
          remoteAppender.setRemoteHost("255.255.255.255");
        } else {
          remoteAppender.setRemoteHost(hostAddress);
        }
        if (port.isEmpty()) {
          remoteAppender.setPort(7071);
        } else {
          try {
            remoteAppender.setPort(Integer.parseInt(port));
          } catch (NumberFormatException e) {
            // an invalid port keeps the previous one
          }
        }
        remoteAppender.start();
      }
    }
  }

  /**
   * Activates or deactivates remote logging
   *
   * @param activate true activates remote logging
   */
  public static void setRemoteLogging(boolean activate) {
    if (activate) {
      // Layout and appender are built once and reused on later activations for as long as they
      // exist.
      if (xmlLayout == null) {
        xmlLayout = new XMLLayout();
        xmlLayout.setContext(loggerContext);
        xmlLayout.start();
      }

      if (remoteAppender == null) {
        remoteAppender = new UdpLogAppender();
        remoteAppender.setContext(loggerContext);
        remoteAppender.setLayout(xmlLayout);
      }
      // Attached to the root logger before configureRemoteLogging starts it with the stored host
      // and port.
      rootLogger.addAppender(remoteAppender);

      configureRemoteLogging(AppSettings.getUdpLoggingIp().get(), AppSettings.getUdpLoggingPort().get());
    } else {
      // On deactivation both objects are stopped and set to null, so the next activation builds
      // fresh ones.
      rootLogger.detachAppender(remoteAppender);
      if (remoteAppender != null) {
        remoteAppender.stop();
        remoteAppender = null;
      }
      if (xmlLayout != null) {
        xmlLayout.stop();
        xmlLayout = null;
      }
    }
  }

  public static void setLogLevel(Level newLevel) {
    rootLogger.setLevel(newLevel);
    // OFF also stops core logging in LogManager; any other level restarts it only when
    // BuildFlags.alwaysTrue() returns false.
    if (newLevel == Level.OFF) {
      LogManager.stopCoreLogging();
    } else {
      if (!BuildFlags.alwaysTrue()) {
        LogManager.startCoreLogging();
      }
    }
  }

  /**
   * Returns false when no file appender exists, because configureLogging skipped setup or found no
   * directory; otherwise it returns true after starting and attaching, or after detaching and
   * stopping.
   */
  public static boolean setFileLogging(boolean activate) {
    boolean success = false;
    if (fileAppender != null) {
      if (activate) {
        // The appender is started before it is attached, so the root logger never hands events to
        // a stopped file appender.
        fileAppender.start();
        rootLogger.addAppender(fileAppender);
        refreshMediaScanner();
      } else {
        rootLogger.detachAppender(fileAppender);
        fileAppender.stop();
      }
      success = true;
    }
    return success;
  }

  public static void refreshMediaScanner() {
    // Nothing happens when listLogFiles returns null; otherwise every file in the log directory,
    // archives included, is passed on.
    List<File> logFiles = listLogFiles();
    if (logFiles != null) {
      List<String> paths = CollectionUtils.map(logFiles, File::getPath);

      String[] pathArray = new String[paths.size()];
      pathArray = paths.toArray(pathArray);

      // Null MIME types let the scanner infer each type from the file extension, and no completion
      // callback is registered.
      MediaScannerConnection.scanFile(Application.getInstance(), pathArray, null, null);
    }
  }

  /**
   * Joins every file in the log directory line by line with '\n' endings, in whatever order
   * File.listFiles returns them. The result is empty when there is no directory. On any exception,
   * reading stops, the message is appended after the text read so far, and the finally block
   * closes the reader that was left open.
   */
  public static String readLogFiles() {
    StringBuilder logBuilder = new StringBuilder();
    BufferedReader reader = null;
    List<File> logFiles = listLogFiles();

    if (logFiles != null) try {
      for (File currentFile : logFiles) {
        reader = new BufferedReader(
            new FileReader(currentFile));
        String line;
        while ((line = reader.readLine()) != null) {
          logBuilder.append(line);
          logBuilder.append('\n');
        }
        reader.close();
      }
    } catch (Exception e) {
      Log.e("LogConfigurator", "Could not retrieve log files from disk. Error: " + e.getMessage());
      logBuilder.append(e.getMessage());
      logBuilder.append('\n');
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException eignored) {
        }
      }
    }
    return logBuilder.toString();
  }

  /**
   * Returns either the log text from the file or a short message, if no log file was found.
   *
   * @return the log text string.
   */
  public static String getLogText() {
    // The placeholder is returned whenever BuildFlags.alwaysTrue() returns true, without checking
    // the disk; only otherwise are the files read.
    String logText = BuildFlags.alwaysTrue() ? "No log-file available..." : readLogFiles();
    return logText;
  }

  /**
   * @return null or a list of files
   */
  @Nullable
  private static List<File> listLogFiles() {
    // we need to poll all files
    List<File> logFiles = null;
    // Returns null when no directory was found or listFiles fails, as it does for a path that is
    // not a directory; every entry is included, not only .log files.
    if (logDirectory != null) {
      File[] allFiles = new File(logDirectory).listFiles();
      if (allFiles != null) {
        logFiles = new ArrayList<>(Arrays.asList(allFiles));
      }
    }
    return logFiles;
  }

}
