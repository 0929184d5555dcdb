/*
 * Runs the CustomHelpPages plug-in end to end by feeding StandInServer.main a scripted standard
 * input and checking everything it prints, along with the files it leaves on disk. Each test
 * starts from an empty plugins folder, so the first run writes default config.yml, lang.yml and
 * Pages/help.txt. Tests that need those defaults before editing them call console() with no input
 * first. Typed lines and file edits share one input stream, so an edit happens only when the
 * server's reader asks for input beyond the lines before it.
 */
package Meta.CustomHelpPages;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server, each test from an empty plugins/ folder */
class MainTest{

	/**
	 * Relative to the working directory, like the plugins folder the server creates.
	 */
	private static final Path folder = Path.of("plugins/CustomHelpPages");
	private static final String console = "§3[CustomHelpPages]§r";
	/**
	 * Expected rendering of the default help.txt: & colour codes become §, and comments and blank
	 * lines are dropped.
	 */
	private static final String helpPage = "§6======> [HelpPages] Page: 1\n"
			+ "You can change this text in foldier:\n"
			+ "§aplugins/CustomHelpPages/Pages/help.txt\n"
			+ "Add another .txt file to add another page\n"
			+ "§fType §a/help YOUR_PAGE_NAME§f to see your page\n"
			+ "§fType §a/chp§f for admin commands\n"
			+ "§6======> Plugin by Sample_Dev <======\n";

	/** A file edit made between two typed lines */
	private interface Edit{
		/**
		 * Declares IOException so the Files calls in write and delete need no wrapping.
		 */
		void run() throws IOException;
	}

	@BeforeEach
	void emptyPlugins() throws IOException{
		if(Files.exists(Path.of("plugins")))
			try(Stream<Path> paths = Files.walk(Path.of("plugins"))){
				// Reverse order lists children before their parent, because "plugins/a/b" sorts
				// after "plugins/a". Files.delete refuses a non-empty directory, so this order is
				// required.
				for(Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator)
					Files.delete(path);
			}
		Files.createDirectory(Path.of("plugins"));
	}

	/** Runs the server with these arguments on typed lines and, between them, edits; returns what it printed */
	private static String serve(String[] args, Object... input) throws Exception{
		Vector<InputStream> parts = new Vector<>();
		for(Object part : input){
			// Adds no bytes. Its first read runs the edit and reports end of stream, and
			// SequenceInputStream then moves on to the next part.
			parts.add(part instanceof Edit ? new InputStream(){
				public int read() throws IOException{
					((Edit) part).run();
					return -1;
				}
			} : new ByteArrayInputStream((part + "\n").getBytes(UTF_8)));
		}
		// The real streams are restored in finally, so a failing run leaves later tests printing
		// normally.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new SequenceInputStream(parts.elements()));
		System.setOut(new PrintStream(printed, true, UTF_8));
		try{
			// Returns once the input runs out, since no line types stop. The server then disables
			// the plug-in, which is why the output ends with "has been disabled!".
			StandInServer.main(args);
		}finally{
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString(UTF_8);
	}

	private static String console(Object... input) throws Exception{
		return serve(new String[0], input);
	}

	private static Edit write(String file, String content){
		return () -> Files.writeString(folder.resolve(file), content);
	}

	private static Edit delete(String file){
		return () -> Files.delete(folder.resolve(file));
	}

	@Test
	void startWritesMissingFilesAndKeepsEditedOnes() throws Exception{
		String started = console();
		assertTrue(started.contains(console + "§e[Warning]§r missing config file!"));
		assertTrue(Files.readString(folder.resolve("config.yml")).contains("\nprefix: enable\n"));
		assertTrue(Files.readString(folder.resolve("lang.yml")).contains("\nsmessage=&6======> Plugin by Sample_Dev <======\n"));
		assertTrue(Files.readString(folder.resolve("Pages/help.txt")).contains("\n&fType &a/chp&f for admin commands"));

		// Overwrites the generated files between two runs, so the second start finds both files
		// present and gives no warning.
		write("config.yml", "prefix: disable\n").run();
		write("lang.yml", "smessage=&2End of %PAGE%\n").run();
		String restarted = console("help");
		assertFalse(restarted.contains("missing"));
		// The file is left as written even though it now holds only one key.
		assertEquals("prefix: disable\n", Files.readString(folder.resolve("config.yml")));
		assertTrue(restarted.contains(" started.\nYou can change this text in foldier:\n"));
		// %PAGE% becomes 1, the number the main page shows in its heading when /help has no
		// argument.
		assertTrue(restarted.contains("§fType §a/chp§f for admin commands\n§2End of 1\n"));
	}

	@Test
	void helpShowsMainPageWithoutCommentsAndBlankLines() throws Exception{
		assertTrue(console("help").contains(" started.\n" + helpPage + console + " has been disabled!"));
	}

	@Test
	void helpFindsPageIgnoringCaseAndJoinsWordsWithUnderscore() throws Exception{
		// The leading slash is stripped and "my page" arrives as two words, which are joined to
		// my_page. RULES finds Rules.txt, and the heading keeps the case that was typed.
		String out = console(write("Pages/Rules.txt", "Be &cnice\n"), write("Pages/my_page.txt", "Mine\n"), "help RULES", "/help my page");
		assertTrue(out.contains("Page: RULES\nBe §cnice\n§6======> Plugin by Sample_Dev <======\n"));
		assertTrue(out.contains("Page: my_page\nMine\n"));
	}

	@Test
	void missingPageRedirectsOrSaysNoPage() throws Exception{
		// With the default config, an unknown page falls back to the main help page.
		assertTrue(console("help nothere").contains(" started.\n" + helpPage));
		// The reload picks up redirect: disable. After that, the missing page and the deleted
		// help.txt each print their own error.
		String out = console(write("config.yml", "redirect: disable\n"), "chp reload", "help nothere",
				delete("Pages/help.txt"), "help");
		assertTrue(out.contains("Reload complete\n§cThis page does NOT exist.\n§cPage help is damaged! Can't read it!\n"));
	}

	@Test
	void playerNeedsPagePermission() throws Exception{
		String[] none = {"--player"};
		assertTrue(serve(none, "help", "chp list").contains(" started.\n§cYou don't have permissions to see this page!\n§cYou don't have permissions to this!\n"));
		// The server lowercases these names, and this permission unlocks the rules page only.
		String[] rules = {"--player", "customhelppages.see.rules"};
		String out = serve(rules, write("Pages/rules.txt", "Be nice\n"), "help rules", "help other");
		assertTrue(out.contains("Page: rules\nBe nice\n§6======> Plugin by Sample_Dev <======\n§cYou don't have permissions to see this page!\n"));
	}

	@Test
	void chpListsAdminCommandsWithLangDescriptions() throws Exception{
		console();
		// Only desc_list is given, and the expected output shows the other descriptions keeping
		// their defaults.
		write("lang.yml", "desc_list=&fnames every page\n").run();
		assertTrue(console("chp").contains(" started.\n§6======> [HelpPages] Page: Commands\n"
				+ "§a/chp list §fnames every page\n"
				+ "§a/chp reload §freloads config and lang files\n"
				+ "§a/chp off §fturns off this plugin\n"
				+ "§6======> Plugin by Sample_Dev <======\n"));
	}

	@Test
	void chpListShowsEveryPageWithSpaces() throws Exception{
		String out = console(write("Pages/my_page.txt", "Mine\n"), "chp list");
		// Takes the single line after the heading. Comparing as a set ignores page order, and
		// my_page.txt is listed as "my page".
		String list = out.split("Page: List of pages\n")[1].split("\n")[0];
		assertEquals(Set.of("§ahelp", "§amy page"), Set.of(list.split("§f, ")));
	}

	@Test
	void chpReloadAppliesEditsAndRewritesMissingLang() throws Exception{
		String out = console(write("config.yml", "prefix: disable\n"), write("lang.yml", "smessage=&2Bye\n"), "chp reload", "help",
				delete("lang.yml"), "chp reload");
		assertTrue(out.contains(console + " Reload complete\nYou can change this text in foldier:\n"));
		assertTrue(out.contains("§fType §a/chp§f for admin commands\n§2Bye\n"));
		assertTrue(out.contains("§clang.yml is missing! Generating new one.\n"));
		assertTrue(Files.exists(folder.resolve("lang.yml")));
	}

	@Test
	void chpOffDisablesPlugin() throws Exception{
		String out = console("chp off", "help");
		// chp off disables the plug-in at once, so the server refuses help. The final
		// setEnabled(false) changes nothing, so the refusal is the last line.
		assertTrue(out.endsWith(" started.\n" + console + " will turn off itself.\n" + console + " has been disabled!\n"
				+ "CustomHelpPages is disabled: /help can't be used.\n"));
	}

	@Test
	void chpUnknownWordIsWrongCommand() throws Exception{
		assertTrue(console("chp foo").contains(" started.\n§cWrong command. See §a/chp\n"));
	}

	@Test
	void configWarnsOfBadLinesAndLoadsTheRest() throws Exception{
		console();
		write("config.yml", "prefix: disable\nno colon\ncolour: red\nsuffix: disable\n").run();
		String out = console("help");
		assertTrue(out.contains(console + "§e[Warning]§r config.yml has an invalid line:\n" + console + " no colon\n"));
		assertTrue(out.contains(console + "§e[Warning]§r unknown key in config.yml line 3!\n" + console + " colour= red\n"));
		assertTrue(out.contains(" started.\nYou can change this text in foldier:\n"));
		assertTrue(out.contains("§fType §a/chp§f for admin commands\n" + console + " has been disabled!"));
	}
}
