/*
 * Serves text-file help pages to players and the console, and offers admin commands to list pages,
 * reload settings and turn the plug-in off. On enable, the try methods create the plug-in folder,
 * config.yml, lang.yml, the Pages folder and help.txt when missing. loadConfig and loadLang then
 * parse those two files into the shared settings and messages arrays. onCommand sends /help to
 * showPage, which finds a .txt file by case-insensitive name through finder and pageFound, reads
 * it with readFile and sends each non-comment line through colorText. The settings flags decide
 * whether a prefix and suffix frame each page and whether an unknown page falls back to help.txt.
 */
package Meta.CustomHelpPages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit creates this class as the plug-in; all state lives in instance fields that onEnable and
 * the reload command fill.
 */
public class Main extends JavaPlugin{
	
	/** String - holds plugin's name used in logging */
	private final static String pluginName = "§3[CustomHelpPages]§r";
	/** String - holds "Warning" tag used in logging */
	private final static String warningTag = "§e[Warning]§r";
	/** String - holds "Error" tag used in logging */
	private final static String errorTag = "§4[Error]§r";
	/** Folder in which plugin saves configs and pages */
	private File pluginFolder = new File("plugins/CustomHelpPages");
	/** Folder in which plugin saves pages */
	private File pageFolder = new File("plugins/CustomHelpPages/Pages");
	/** boolean array containing settings. All ready to use (made form config.yml) */
	private boolean[] settings = {
			false,		//index = 0 - just storage. not used
			true,		//prefix
			true,		//suffix
			true		//redirect
	}; 
	/** Array containing string with colors (special tags '&..') */
	private String[] messages = {
			"&6======> [HelpPages] Page: %PAGE%",		// prefix							index = 0
			"&6======> Plugin by Sample_Dev <======",	// suffix							index = 1
			"&cPage %PAGE% does NOT exist. see &a/help",// nopage							index = 2
			"&cYou don't have permissions to this!",	// noperm							index = 3 
			"&cYou don't have permissions to see this page!",// nopermpage				index = 4
			"&cPage %PAGE% is damaged! Can't read it!",	// damagedpage					index = 5
			"&c%FILE% is missing! Generating new one.",	// missingfile					index = 6
			"&fshows list of pages",					// description of /chp list 	index = 7
			"&freloads config and lang files",			// description of /chp reload	index = 8
			"&fturns off this plugin",					// description of /chp off 		index = 9
			"&cWrong command. See &a/chp",				// wrong command				index = 10
	};
	
	/** Enum containing list of all commands */
	private enum commands{
		list,
		reload,
		off
	}
	/** Enum containing keys for lang.yml file */
	private enum keys{
		pmessage,
		smessage,
		nopage,
		noperm,
		nopermpage,
		damagedpage,
		missingfile,
		desc_list,
		desc_reload,
		desc_off,
		wrongcommand
	}
	/** Enum containing keys for config.yml file */
	private enum settingsList{
		prefix,
		suffix,
		redirect
	}
	
	/**
	 * Always returns true, so Bukkit never prints the command's usage text. Only Player senders
	 * are permission-checked; any other sender, such as the console, reaches every action.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(commandLabel.equalsIgnoreCase("help")){
			if(args.length > 0){
				// Several words become one page name joined by underscores: /help server rules
				// looks up server_rules and checks the node customhelppages.see.server_rules.
				if(args.length != 1){
					String page = "";
					for(int i = 0; i < args.length; i++){
						page += args[i];
						if(i != args.length -1)
							page += "_";
					}
					if(sender instanceof Player){
						// The permission node uses the name as typed, while showPage matches files
						// ignoring case.
						if(sender.hasPermission("customhelppages.see." + page) || sender.hasPermission("customhelppages.see.*") || sender.hasPermission("customhelppages.*")){
							showPage(sender, page); //shows player correct page
						}else{
							sender.sendMessage(colorText(messages[4])); //shows message "No permissions for acces to page"
						}
					}else{
						showPage(sender, page); //shows console correct page
					}
				}else{
					if(sender instanceof Player){
						if(sender.hasPermission("customhelppages.see." + args[0]) || sender.hasPermission("customhelppages.see.*") || sender.hasPermission("customhelppages.*")){
							showPage(sender, args[0]); //shows player correct page
						}else{
							sender.sendMessage(colorText(messages[4])); //shows message "No permissions for acces to page"
						}
					}else{
						showPage(sender, args[0]); //shows console correct page
					}
				}
			}else{
				if(sender instanceof Player){
					// Bare /help checks the node customhelppages.see, with no page suffix.
					if(sender.hasPermission("customhelppages.see") || sender.hasPermission("customhelppages.see.*") || sender.hasPermission("customhelppages.*")){
						showPage(sender, "help"); //shows player main help page
					}else{
						sender.sendMessage(colorText(messages[4])); //shows message "No permissions for acces to page"
					}
				}else{
					showPage(sender, "help"); //shows console main help page
				}
			}
		}else if(commandLabel.equalsIgnoreCase("chp")){
			if(args.length > 0){
				try{
					// An unknown word makes valueOf throw IllegalArgumentException, which the
					// catch below turns into the wrong-command message.
					switch(commands.valueOf(args[0])){
					case list:
						if(sender instanceof Player){
							if(sender.hasPermission("customhelppages.use.list") || sender.hasPermission("customhelppages.use.*") || sender.hasPermission("customhelppages.*")){
								// settings[1] is the prefix flag and settings[2] the suffix flag;
								// %PAGE% is filled with a fixed heading here.
								if(settings[1])
									sender.sendMessage(colorText(messages[0].replace("%PAGE%", "List of pages")));
								// The whole list goes out as one chat message.
								sender.sendMessage(colorText(listOfPages()));
								if(settings[2])
									sender.sendMessage(colorText(messages[1].replace("%PAGE%", "List of pages")));
							}else{
								sender.sendMessage(colorText(messages[3])); //shows "No permission"
							}
						}else{
							if(settings[1])
								sender.sendMessage(colorText(messages[0].replace("%PAGE%", "List of pages")));
							sender.sendMessage(colorText(listOfPages()));
							if(settings[2])
								sender.sendMessage(colorText(messages[1].replace("%PAGE%", "List of pages")));
						}
						break;
					case reload:
						if(sender instanceof Player){
							if(sender.hasPermission("customhelppages.use.reload") || sender.hasPermission("customhelppages.use.*") || sender.hasPermission("customhelppages.*")){
								reloadPlugin(sender);
							}else{
								sender.sendMessage(colorText(messages[3])); //shows "No permission"
							}
						}else{
							reloadPlugin(sender);
						}
						break;
					case off:
						if(sender instanceof Player){
							if(sender.hasPermission("customhelppages.use.off") || sender.hasPermission("customhelppages.use.*") || sender.hasPermission("customhelppages.*")){
								// Only this plug-in is turned off; the method still returns true
								// afterwards.
								shutDown();
							}else{
								sender.sendMessage(colorText(messages[3])); //shows "No permission"
							}
						}else{
							shutDown();
						}
						break;
					default:
						sender.sendMessage(colorText(messages[10]));
						break;
					}
				}catch(Exception e){
					// Any exception thrown inside a case body also lands here, not only an unknown
					// sub-command.
					sender.sendMessage(colorText(messages[10]));
				}
			}else{
				if(sender instanceof Player){
					// Without customhelppages.use or a wildcard node, the sender gets messages[4].
					if(sender.hasPermission("customhelppages.use") || sender.hasPermission("customhelppages.use.*") || sender.hasPermission("customhelppages.*")){
						if(settings[1])
							sender.sendMessage(colorText(messages[0].replace("%PAGE%", "Commands")));
						// Each line pairs fixed command text with its description from lang.yml.
						sender.sendMessage(colorText("&a/chp list " + messages[7]));
						sender.sendMessage(colorText("&a/chp reload " + messages[8]));
						sender.sendMessage(colorText("&a/chp off " + messages[9]));
						if(settings[2])
							sender.sendMessage(colorText(messages[1].replace("%PAGE%", "Commands")));
					}else{
						sender.sendMessage(colorText(messages[4]));
					}
				}else{
					if(settings[1])
						sender.sendMessage(colorText(messages[0].replace("%PAGE%", "Commands")));
					sender.sendMessage(colorText("&a/chp list " + messages[7]));
					sender.sendMessage(colorText("&a/chp reload " + messages[8]));
					sender.sendMessage(colorText("&a/chp off " + messages[9]));
					if(settings[2])
						sender.sendMessage(colorText(messages[1].replace("%PAGE%", "Commands")));
				}
			}
		}
		
		return true;
	}
	/** @return returns list of pages found in the pages folder as a string which is shown to player */
	private String listOfPages(){
		// Builds one comma-separated line of page names. For example, the files server_rules.txt
		// and help.txt give "&aserver rules&f, &ahelp", in whatever order listFiles returns them.
		String list = "";
		File[] listOfFiles = finder("plugins/CustomHelpPages/Pages");
		for(int i = 0; i < listOfFiles.length; i++){
			// Dropping the last four characters removes ".txt", which finder guarantees every name
			// ends with.
			list += "&a" + listOfFiles[i].getName().substring(0, listOfFiles[i].getName().length()-4).replace("_", " ");
			if(i < listOfFiles.length - 1){
				list +=  "&f, ";
			}
		}
		return list;
	}
	/** -void- reloads config and lang files and sends message to sender */
	private void reloadPlugin(CommandSender sender){
		// Config is loaded before lang. Keys absent from either file keep their current in-memory
		// values rather than resetting to the defaults.
		loadConfig(sender);
		loadLang(sender);
		sender.sendMessage(colorText(pluginName + " Reload complete"));
	}
	/** -void- shows specific page to user (with prefix and suffix if enabled) */
	private void showPage(CommandSender sender, String page){
		// pageInput keeps the typed form for the %PAGE% text and the redirect check; page is
		// lower-cased only for matching.
		String pageInput = page;
		page = page.toLowerCase();
		File[] listOfFiles = finder("plugins/CustomHelpPages/Pages");
		// pageFound returns the file's real name, so "/help Rules" becomes "rules", matches
		// Rules.txt and opens that exact file.
		page = pageFound(listOfFiles, page);
		if(page != null){
			try{
				String content = readFile("plugins/CustomHelpPages/Pages/" + page);
				String[] lines = content.split("\n");
				if(settings[1]){
					// The main page is titled 1 in the frame rather than help.
					if(! pageInput.equals("help"))
						sender.sendMessage(colorText(messages[0].replace("%PAGE%", pageInput)));
					else
						sender.sendMessage(colorText(messages[0].replace("%PAGE%", "1")));
				}
				for(String line : lines){
					try{
						// Lines starting with # are comments. An empty line makes charAt(0) throw,
						// and the empty catch skips it, so blank lines never reach chat.
						if(! Character.toString(line.charAt(0)).equals("#"))
							sender.sendMessage(colorText(line));
					}catch(Exception e){}
				}
				if(settings[2]){
					if(! pageInput.equals("help"))
						sender.sendMessage(colorText(messages[1].replace("%PAGE%", pageInput)));
					else
						sender.sendMessage(colorText(messages[1].replace("%PAGE%", "1")));
				}
			}catch(Exception e){
				sender.sendMessage(colorText(messages[5].replace("%PAGE%", pageInput)));
			}
		}else{
			// settings[3] is the redirect flag. The recursive call passes "help", which cannot
			// redirect again, so the recursion stops after one step.
			if(settings[3] && ! pageInput.toLowerCase().equals("help")){
				showPage(sender, "help");
			}else{
				// Reaching here with help means help.txt itself is missing; this is reported with
				// the damaged-page text.
				if(pageInput.toLowerCase().equals("help")){
					sender.sendMessage(colorText(messages[5].replace("%PAGE%", pageInput)));
				}else{
					sender.sendMessage(colorText(messages[2].replace("%PAGE%", pageInput)));
				}
			}
		}
	}
	
	/** Changes special color tags (starting with '&') to actual color with '§'
	 *  @param text is any string 
	 * @return returns this string with converter colors */
	private String colorText(String text){
		text = text.replace("&0", "§0");
		text = text.replace("&1", "§1");
		text = text.replace("&2", "§2");
		text = text.replace("&3", "§3");
		text = text.replace("&4", "§4");
		text = text.replace("&5", "§5");
		text = text.replace("&6", "§6");
		text = text.replace("&7", "§7");
		text = text.replace("&8", "§8");
		text = text.replace("&9", "§9");
		text = text.replace("&a", "§a");
		text = text.replace("&b", "§b");
		text = text.replace("&c", "§c");
		text = text.replace("&d", "§d");
		text = text.replace("&e", "§e");
		text = text.replace("&f", "§f");
		return text;
	}
	/**Reads whole file and saves it in a String
	 *  @throws IOException
	 * @return returns String holding whole content of specific file */
	private String readFile(String file) throws IOException{
	    // FileReader decodes with the platform's default charset.
	    BufferedReader reader = new BufferedReader(new FileReader(file));
	    String line = null;
	    StringBuilder stringBuilder = new StringBuilder();

	    // Every line, including the last, is followed by "\n", whatever the system line separator.
	    // Callers split the result on "\n", and split drops the trailing empty piece.
	    while((line = reader.readLine()) != null){
	        stringBuilder.append(line);
	        stringBuilder.append("\n");
	    }
	     
	    reader.close();
	    return stringBuilder.toString();
	}
	/** Compares two strings, one form directory and second one from command input
	 *  @param listOfFiles - list of files (pages) in directory
	 *  @param page - command input/page WITHOUT .txt!
	 * @return String of page WITH .txt */
	private String pageFound(File[] listOfFiles, String page){
		// Linear scan where the first match wins; order matters only when two names differ just by
		// case, such as Help.txt and help.txt.
		for(int i = 0; i < listOfFiles.length; i++){
			if((page+".txt").equals(listOfFiles[i].getName().toLowerCase())){
				return listOfFiles[i].getName();
			}
		}
		// null means no such page and makes showPage redirect or report a missing page.
		return null;
	}
	/** Converts string enable/disable into boolean
	 * 
	 * @param value - string that will be trimmed and converted
	 * @return boolean
	 */
	private boolean convertor(String value){
		// Only the exact lowercase word enable yields true after trimming. " enable" from "prefix:
		// enable" becomes "enable" and gives true, while "Enable" or "on" gives false.
		value = value.trim();
		if(value.equals("enable"))
			return true;
		else
			return false;
	}
	/** Finds all files with extention .txt in directory and returns them
	 *  @param dirName - name of the directory
	 * @return returns array of files */
	private File[] finder(String dirName){
	    // dirName is resolved against the working directory, like the other paths.
	    File dir = new File(dirName);

	    // The suffix test is case-sensitive, so page.TXT is not listed. listFiles returns null
	    // when the path is not a readable directory.
	    return dir.listFiles(new FilenameFilter(){
	        public boolean accept(File dir, String filename){
	            return filename.endsWith(".txt");
	        }
	    });
	}
	
	/**
	 * Order matters: folders are created before the files inside them, and the files exist before
	 * loadConfig and loadLang read them. The null sender tells the loaders that no command started
	 * the load.
	 */
	public void onEnable(){
		Bukkit.getConsoleSender().sendMessage(pluginName+" is starting.");
		tryFolder();
		tryConfig();
		tryLang();
		tryPagesFolder();
		tryHelpPage();
		loadConfig(null);
		loadLang(null);
		// A failed try method has turned the plug-in off, so it did not start.
		if(isEnabled())
			Bukkit.getConsoleSender().sendMessage(pluginName+"§2 successfully started.");
	}
	
	/**
	 * Bukkit calls this when the server stops and also after shutDown disables the plug-in.
	 */
	public void onDisable(){
		Bukkit.getConsoleSender().sendMessage(pluginName+" has been disabled!");
	}
	/** Shutting down this plugin - WITHOUT SHUTTING-DOWN BUKKIT!*/
	private void shutDown(){
		Bukkit.getConsoleSender().sendMessage(pluginName + " will turn off itself.");
		// setEnabled(false) on a JavaPlugin makes Bukkit run onDisable; the server itself keeps
		// running.
		this.setEnabled(false);
	}
	
	//Trying resources:
	
	/** This method will check whether or not is directory(folder) available */
	private void tryFolder(){
		// mkdir creates only this one folder and returns false if its parent is missing or
		// creation fails.
		if(! pluginFolder.exists()){
			Bukkit.getConsoleSender().sendMessage(pluginName+warningTag+" missing plugin folder!");
			Bukkit.getConsoleSender().sendMessage(pluginName+" will try to create a new plugin folder.");
			try {
				// A false result is turned into an exception, so both kinds of failure share the
				// shutdown path below.
				if(! pluginFolder.mkdir())
					throw new IOException("can't create " + pluginFolder);
	        } catch(Exception e) {
	        	Bukkit.getConsoleSender().sendMessage(pluginName+errorTag+" can't create a new folder!");
	            e.printStackTrace();
	            shutDown();
	            // Returning skips the success message; onEnable still calls the remaining steps.
	            return;
	        }
			Bukkit.getConsoleSender().sendMessage(pluginName+" has successfully created a new plugin folder.");
		}
	}
	/** This method will check whether or not is config file available */
	private void tryConfig(){
		File configFile = new File(pluginFolder, "config.yml");
		// An existing config.yml is left untouched, so defaults are written only into a freshly
		// created file.
		if(! configFile.exists()){
			Bukkit.getConsoleSender().sendMessage(pluginName+warningTag+" missing config file!");
			Bukkit.getConsoleSender().sendMessage(pluginName+" will try to create a new config file.");
			try {
				configFile.createNewFile();
	        } catch(Exception e) {
	        	Bukkit.getConsoleSender().sendMessage(pluginName+errorTag+" can't create a new config file!");
	            e.printStackTrace();
	            shutDown();
	            return;
	        }
			Bukkit.getConsoleSender().sendMessage(pluginName+" has successfully created a new config file.");
			try{
				@SuppressWarnings("resource")
				FileWriter fw = new FileWriter(configFile,true);
				PrintWriter pw = new PrintWriter(fw);
				pw.print("#Plugin made by Sample_Dev\n");
				pw.print("#This is default config file!\n");
				pw.print("\n");
				pw.print("#If you misspell 'disable' or 'enable', it will be set to: disable\n");
				pw.print("\n");
				pw.print("#Example of permission: For page called 'commands'\n");
				pw.print("#customhelppages.see.commands\n");
				pw.print("\n");
				// Keys and values are separated by ':' here, while lang.yml uses '='; each loader
				// expects only its own separator.
				pw.print("prefix: enable\n");
				pw.print("#Default: enable\n");
				pw.print("#If enabled, adds special line at the start of your custom help page\n");
				pw.print("#Change this line in lang.yml file : pmessage\n");
				pw.print("\n");
				pw.print("suffix: enable\n");
				pw.print("#Default: enable\n");
				pw.print("#If enabled, adds special line at the end of your custom help page\n");
				pw.print("#Change this line in lang.yml file : smessage\n");
				pw.print("\n");
				pw.print("redirect: enable\n");
				pw.print("#Default: enable\n");
				pw.print("#If you enter a command to show not-existing page, you will be redirected to default main help page.\n");
				// The last line has no trailing newline; readFile still returns it as a line.
				pw.print("#If disabled, shows player message like: 'That page does NOT exist!' without being redirected");
				pw.flush();
				pw.close();
			}catch(Exception e){
				Bukkit.getConsoleSender().sendMessage(pluginName+errorTag+" can't edit config file!");
	            e.printStackTrace();
	            shutDown();
			}
		}
	}
	/** This method will check whether or not is lang file available */
	private void tryLang() {
		File langFile = new File(pluginFolder, "lang.yml");
		if(! langFile.exists()){
			Bukkit.getConsoleSender().sendMessage(pluginName+warningTag+" missing lang file!");
			Bukkit.getConsoleSender().sendMessage(pluginName+" will try to create a new lang file.");
			try {
				langFile.createNewFile();
	        } catch(Exception e) {
	        	Bukkit.getConsoleSender().sendMessage(pluginName+errorTag+" can't create a new lang file!");
	            e.printStackTrace();
	            shutDown();
	            return;
	        }
			Bukkit.getConsoleSender().sendMessage(pluginName+" has successfully created a new lang file.");
			try{
				@SuppressWarnings("resource")
				FileWriter fw = new FileWriter(langFile,true);
				PrintWriter pw = new PrintWriter(fw);
				pw.print("#Plugin made by Sample_Dev\n");
				pw.print("\n");
				pw.print("#Prefix\n");
				// Only the text after the first '=' is the value, so a value may itself contain
				// '='.
				pw.print("pmessage=&6======> [HelpPages] Page: %PAGE%\n");
				pw.print("#Tag %PAGE% will be replaced with the name of the page\n");
				pw.print("#This tag works only in Prefix and Suffix. NOT in specific page!\n");
				pw.print("\n");
				pw.print("#Suffix\n");
				pw.print("smessage=&6======> Plugin by Sample_Dev <======\n");
				pw.print("\n");
				pw.print("#Page does NOT exist\n");
				pw.print("nopage=&cThis page does NOT exist.\n");
				pw.print("\n");
				pw.print("#No permissions\n");
				pw.print("noperm=&cYou don't have permissions to this!\n");
				pw.print("\n");
				pw.print("#No permissions for specific page\n");
				pw.print("nopermpage=&cYou don't have permissions to see this page!\n");
				pw.print("\n");
				pw.print("#Error while reading page\n");
				pw.print("damagedpage=&cPage %PAGE% is damaged! Can't read it!\n");
				pw.print("\n");
				pw.print("#Missing file like config.yml and etc. Will try to generate new one\n");
				pw.print("missingfile=&c%FILE% is missing! Generating new one.\n");
				pw.print("#Tag %FILE% will be replaced with name of damaged file\n");
				pw.print("\n");
				pw.print("#Wrong command\n");
				pw.print("wrongcommand=&cWrong command. See &a/chp\n");
				pw.print("\n");
				pw.print("#Description of command /chp list\n");
				pw.print("desc_list=&fshows list of pages\n");
				pw.print("#Shows list of pages\n");
				pw.print("\n");
				pw.print("#Description of command /chp reload\n");
				pw.print("desc_reload=&freloads config and lang files\n");
				pw.print("#Reloads config and lang files\n");
				pw.print("\n");
				pw.print("#Description of command /chp off\n");
				pw.print("desc_off=&fturns off this plugin\n");
				pw.print("#Turns off this plugin");
				pw.flush();
				pw.close();
			}catch(Exception e){
				Bukkit.getConsoleSender().sendMessage(pluginName+errorTag+" can't edit lang file!");
	            e.printStackTrace();
	            shutDown();
			}
		}
	}
	/** This method will check whether or not is folder for pages available */
	private void tryPagesFolder(){
		// Requires pluginFolder to exist, which tryFolder ensured earlier in onEnable.
		if(! pageFolder.exists()){
			Bukkit.getConsoleSender().sendMessage(pluginName+warningTag+" missing folred for pages!");
			Bukkit.getConsoleSender().sendMessage(pluginName+" will try to create a new folred for pages.");
			try {
				if(! pageFolder.mkdir())
					throw new IOException("can't create " + pageFolder);
	        } catch(Exception e) {
	        	Bukkit.getConsoleSender().sendMessage(pluginName+errorTag+" can't create a new folder for pages!");
	            e.printStackTrace();
	            shutDown();
	            return;
	        }
			Bukkit.getConsoleSender().sendMessage(pluginName+" has successfully created a new folred for pages.");
		}
	}
	/** This method will check whether or not is main page available */
	private void tryHelpPage(){
		File helpFile = new File(pageFolder, "help.txt");
		// Only help.txt is generated; other pages are added by placing further .txt files in
		// pageFolder.
		if(! helpFile.exists()){
			Bukkit.getConsoleSender().sendMessage(pluginName+warningTag+" missing main help page!");
			Bukkit.getConsoleSender().sendMessage(pluginName+" will try to create a new main help page.");
			try {
				helpFile.createNewFile();
	        } catch(Exception e) {
	        	Bukkit.getConsoleSender().sendMessage(pluginName+errorTag+" can't create a new main help page!");
	            e.printStackTrace();
	            shutDown();
	            return;
	        }
			Bukkit.getConsoleSender().sendMessage(pluginName+" has successfully created a new main help page.");
			try{
				@SuppressWarnings("resource")
				FileWriter fw = new FileWriter(helpFile,true);
				PrintWriter pw = new PrintWriter(fw);
				pw.print("#Plugin made by Sample_Dev\n");
				pw.print("#This is default main help page!\n");
				pw.print("#If you remove this file, it will create itself again, but you can edit this page.\n");
				pw.print("#This is page that pops up to player who types /help\n");
				pw.print("#All lines of this file wich starts without # are shown!\n");
				pw.print("#But empty lines are ignored!\n");
				pw.print("\n");
				pw.print("You can change this text in foldier:\n");
				pw.print("&aplugins/CustomHelpPages/Pages/help.txt\n");
				// The empty line written here is skipped when the page is shown.
				pw.print("Add another .txt file to add another page\n\n");
				pw.print("&fType &a/help YOUR_PAGE_NAME&f to see your page\n");
				pw.print("&fType &a/chp&f for admin commands");
				pw.flush();
				pw.close();
			}catch(Exception e){
				Bukkit.getConsoleSender().sendMessage(pluginName+errorTag+" can't edit main help page!");
				e.printStackTrace();
				shutDown();
			}
		}
	}
	
	//Loading resources:
	
	/** This method loads settings from config.yml file */
	private void loadConfig(CommandSender sender){
		// readFile and split turn the file into lines; each line then either sets one flag, warns,
		// or is skipped.
		try{
			String content = readFile("plugins/CustomHelpPages/config.yml");
			String[] lines = content.split("\n");
			for(int i = 0; i < lines.length; i++){
				try{
					// Empty lines throw at charAt(0) and are dropped by the empty catch at the end
					// of the loop body.
					if(! Character.toString(lines[i].charAt(0)).equals("#")){
						// The key must be non-empty and a value must follow the first ':'. For
						// example, "prefix:" and ":enable" are both rejected as invalid.
						if(lines[i].indexOf(":") > 0 && lines[i].indexOf(":") != lines[i].length()-1){
							// The key is not trimmed, so "prefix : enable" yields the key "prefix
							// " and is reported as unknown.
							String key = lines[i].substring(0, lines[i].indexOf(":"));
							String value = lines[i].substring((lines[i].indexOf(":") + 1), lines[i].length());
							try{
								// valueOf throws for any unlisted key, which sends it to the
								// warning below; the line number shown is one-based.
								switch(settingsList.valueOf(key)){
								case prefix:
									settings[1] = convertor(value);
									break;
								case suffix:
									settings[2] = convertor(value);
									break;
								case redirect:
									settings[3] = convertor(value);
									break;
								}
							}catch(Exception e){
								Bukkit.getConsoleSender().sendMessage(pluginName+warningTag+" unknown key in config.yml line "+(i+1)+"!");
								Bukkit.getConsoleSender().sendMessage(pluginName+" "+key+"="+value);
							}
						}else{
							Bukkit.getConsoleSender().sendMessage(pluginName+warningTag+" config.yml has an invalid line:");
							Bukkit.getConsoleSender().sendMessage(pluginName+" "+lines[i]);
						}
					}
				}catch(Exception e){}
			}
		}catch(Exception e){
			// readFile fails when config.yml is missing or unreadable. tryConfig then regenerates
			// the file, and settings keep their current values until the next load. A sender who
			// ran /chp reload is also told.
			if(sender == null){
				tryConfig();
			}else{
				sender.sendMessage(colorText(messages[6].replace("%FILE%", "config.yml")));
				tryConfig();
			}
		}
	}
	/** This method loads lang from lang.yml file */
	private void loadLang(CommandSender sender){
		try{
			String content = readFile("plugins/CustomHelpPages/lang.yml");
			String[] lines = content.split("\n");
			for(int i = 0; i < lines.length; i++){
				try{
					if(! Character.toString(lines[i].charAt(0)).equals("#")){
						// Same rules as for config lines but with '='. For example, "nopage=" is
						// invalid and keeps the old text.
						if(lines[i].indexOf("=") > 0 && lines[i].indexOf("=") != lines[i].length()-1){
							String key = lines[i].substring(0, lines[i].indexOf("="));
							String value = lines[i].substring((lines[i].indexOf("=") + 1), lines[i].length());
							try{
								// The switch maps each key to its fixed slot; indexes 5 and 6 come
								// after the description keys in the case order.
								switch(keys.valueOf(key)){
								case pmessage:
									messages[0] = value;
									break;
								case smessage:
									messages[1] = value;
									break;
								case nopage:
									messages[2] = value;
									break;
								case noperm:
									messages[3] = value;
									break;
								case nopermpage:
									messages[4] = value;
									break;
								case desc_list:
									messages[7] = value;
									break;
								case desc_reload:
									messages[8] = value;
									break;
								case desc_off:
									messages[9] = value;
									break;
								case damagedpage:
									messages[5] = value;
									break;
								case missingfile:
									messages[6] = value;
									break;
								case wrongcommand:
									messages[10] = value;
									break;
								}
							}catch(Exception e){
								Bukkit.getConsoleSender().sendMessage(pluginName+warningTag+" unknown key in lang.yml line "+(i+1)+"!");
								Bukkit.getConsoleSender().sendMessage(pluginName+" "+key+"="+value);
							}
						}else{
							Bukkit.getConsoleSender().sendMessage(pluginName+warningTag+" lang.yml has an invalid line:");
							Bukkit.getConsoleSender().sendMessage(pluginName+" "+lines[i]);
						}
					}
				}catch(Exception e){}
			}
		}catch(Exception e){
			// A missing lang.yml is recreated by tryLang. The messages keep their current texts,
			// including the defaults from the field initialiser.
			if(sender == null){
				tryLang();
			}else{
				sender.sendMessage(colorText(messages[6].replace("%FILE%", "lang.yml")));
				tryLang();
			}
		}
	}

}
