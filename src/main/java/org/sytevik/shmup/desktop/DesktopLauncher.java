package org.sytevik.shmup.desktop;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.sytevik.arcade.shmup.WhenItHitsTheFan;
import org.sytevik.global.Global;

public class DesktopLauncher 
{
	public static void main (String[] arg) throws Exception 
	{
        // Rotation runs before System.setErr opens errors.log in append mode. Once the file passes
        // 1,000,000 bytes it becomes errors_1.log, replacing any earlier one, so at most two logs
        // exist. If errors.log cannot be opened, stderr stays on the console.
        try
        {
            //Error logger file
            File errorsFile = new File("errors.log");
            
            //If the errors.log is greater than 1 megabyte
            if (errorsFile.length() > 1000000)
            {
                //Create new file to rename old file to
                File oldErrors = new File("errors_1.log");

                //If the old file exists and can be overwritten
                if (oldErrors.exists() && oldErrors.canWrite())
                {
                    //Delete it so we can reuse that name
                    oldErrors.delete();
                }

                //Finally rename what was in errors.log into errors_1.log
                errorsFile.renameTo(oldErrors);
            }

            //Prepare the error stream to errors.log
            System.setErr(new PrintStream(new FileOutputStream("errors.log", true)));

            //If the log file is not empty
            if (errorsFile.length() != 0)
            {
                //Print a line for de-lineation
                System.err.print(System.lineSeparator());
                System.err.print("\n");
            }
        } 
        //If we can't open the errors.log
        catch (FileNotFoundException e) 
        {
            //Print the stack trace as normal
            e.printStackTrace();
        }
                
        // Global.init() runs before Global.FULLSCREEN and Global.ARCADE are read below.
        Global.init();
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "When It Hits the Fan";
		cfg.addIcon("data/icons/icon_32.png", Files.FileType.Internal);
		cfg.addIcon("data/icons/icon_64.png", Files.FileType.Internal);
		cfg.addIcon("data/icons/icon_256.png", Files.FileType.Internal);
		
		cfg.resizable = false;
		cfg.fullscreen = false;
		cfg.vSyncEnabled = false;
		
		// FULLSCREEN 1 sizes the window to the desktop mode. Arcade builds get true fullscreen;
		// the rest get a borderless window, and that LWJGL property has to be set before the
		// window is created.
		if (Global.FULLSCREEN == 1)
		{
			cfg.width = LwjglApplicationConfiguration.getDesktopDisplayMode().width;
			cfg.height = LwjglApplicationConfiguration.getDesktopDisplayMode().height;
			if (Global.ARCADE)
			{
				cfg.fullscreen = true;
			}
			else
			{
				System.setProperty("org.lwjgl.opengl.Window.undecorated", "true");
			}
		}
		else
		{
			// 960x540 keeps a 16:9 window.
			cfg.width = 960;
			cfg.height = 540;
		}
		
		// In the LWJGL backend, -1 stops rendering while the window is in the background, and 0
		// never sleeps in the foreground.
		cfg.backgroundFPS = -1;
		cfg.foregroundFPS = 0;
		new LwjglApplication(new WhenItHitsTheFan(), cfg);
	}
}
